/*
 * Checks the MediaUtils helpers under Robolectric: duration and file-size strings, media scanner
 * broadcasts, the share and rate intents, and the tab and image switches. It also compares
 * MediaUtils.formatDuration with the hour-aware formatter of SelectVideoActivity.
 */
package app.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorledor.flvtomp3converter.R;
import com.dorledor.flvtomp3converter.ui.SelectVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void durationsAreMinutesAndSecondsWithHoursOnlyOnTheSelectScreen() {
        // Milliseconds are cut to whole seconds, so 5999 gives 5 s. Minutes do not roll over into
        // hours, so 3725000 ms, which is 62 min 5 s, gives "62:05".
        assertEquals("0:05", MediaUtils.formatDuration("5999"));
        assertEquals("2:15", MediaUtils.formatDuration("135000"));
        assertEquals("62:05", MediaUtils.formatDuration("3725000"));
        // Text that is not a number of milliseconds comes back unchanged.
        assertEquals("00:00", MediaUtils.formatDuration("00:00"));

        // This formatter takes a long and adds hours once there is a full hour, so the same
        // 3725000 ms becomes "1:02:05".
        assertEquals("2:05", SelectVideoActivity.formatDuration(125000));
        assertEquals("1:02:05", SelectVideoActivity.formatDuration(3725000));
    }

    @Test
    public void fileSizesUse1024BasedUnits() {
        // Zero and negative sizes both give a bare "0" with no unit.
        assertEquals("0", MediaUtils.formatFileSize(0));
        assertEquals("0", MediaUtils.formatFileSize(-1));
        assertEquals("512 B", MediaUtils.formatFileSize(512));
        // 1536 / 1024 = 1.5 gives "1.5 KB", while a whole value drops the decimal, as in "5 MB".
        assertEquals("1.5 KB", MediaUtils.formatFileSize(1536));
        assertEquals("5 MB", MediaUtils.formatFileSize(5 * 1024 * 1024));
    }

    @Test
    public void scanSendsTwoBroadcastsAndTheFirstHasDataOnlyForMedia() {
        MediaUtils.scanMediaFile(app, "/sdcard/a.mp4");
        MediaUtils.scanMediaFile(app, "/sdcard/a.txt");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Each call sends two broadcasts, so there are four in all. For the .mp4 both carry the
        // file URI; for the .txt the first has no data, and the second is the scan-file action
        // with the URI.
        assertEquals(4, sent.size());
        assertEquals(Uri.fromFile(new File("/sdcard/a.mp4")), sent.get(0).getData());
        assertEquals(Uri.fromFile(new File("/sdcard/a.mp4")), sent.get(1).getData());
        assertNull(sent.get(2).getData());
        assertEquals(Uri.fromFile(new File("/sdcard/a.txt")), sent.get(3).getData());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(3).getAction());
    }

    @Test
    public void shareAppAndRateOpenTheStorePage() {
        String store = "https://play.google.com/store/apps/details?id=com.dorledor.flvtomp3converter";
        Activity activity = Robolectric.setupActivity(Activity.class);
        MediaUtils.shareApp(activity);
        // shareApp starts a chooser that wraps the share intent, and that intent's text carries
        // the store page address.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store));

        MediaUtils.openStorePage(activity);
        // openStorePage starts an intent whose data is that same address.
        assertEquals(Uri.parse(store), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void tabAndImageSwitchesMarkTheFirstOne() {
        TextView[] tabs = new TextView[6];
        for (int i = 0; i < tabs.length; i++) tabs[i] = new TextView(app);
        // The first argument gets the selected drawable and the other five get the unselected one.
        MediaUtils.selectFirstFileTab(app, tabs[0], tabs[1], tabs[2], tabs[3], tabs[4], tabs[5]);
        assertEquals(R.drawable.bt_shape_slectet_file_green, shadowOf(tabs[0].getBackground()).getCreatedFromResId());
        for (int i = 1; i < 6; i++) {
            assertEquals(R.drawable.bt_shape_slectet_file_while, shadowOf(tabs[i].getBackground()).getCreatedFromResId());
        }
        // The selection follows argument order, not the view, so passing tabs[1] first selects it
        // and turns tabs[0] back to white.
        MediaUtils.selectFirstFormatTab(app, tabs[1], tabs[0], tabs[2], tabs[3], tabs[4]);
        assertEquals(R.drawable.bg_buttom_select_formate, shadowOf(tabs[1].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_bottom_select_formate_white, shadowOf(tabs[0].getBackground()).getCreatedFromResId());

        ImageView play = new ImageView(app);
        ImageView pause = new ImageView(app);
        // showFirstImage shows the first view and sets the second to GONE; showSecondImage does
        // the reverse.
        MediaUtils.showFirstImage(play, pause);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, pause.getVisibility());
        MediaUtils.showSecondImage(play, pause);
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.VISIBLE, pause.getVisibility());
    }
}
