/*
 * Checks under Robolectric that the my-videos screen lists only the files whose duration metadata
 * can be read. It also checks what a tap on a row does. One row opens the player with the file
 * path and a formatted time as extras. The other starts nothing and shows a not-convertible toast.
 * Metadata is registered on the shadow retriever before the activity is set up, because the list
 * is already filled once setup returns.
 */
package com.dorledor.flvtomp3converter.ui;

import static com.dorledor.flvtomp3converter.TestFiles.defaultFolder;
import static com.dorledor.flvtomp3converter.TestFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.dorledor.flvtomp3converter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MyVideoConvertActivityTest {
    /**
     * Registers a duration, in milliseconds as a string, for the file's URI on the shadow
     * retriever. A file given none, like broken.flv, is expected to be left out of the list.
     */
    static void withDuration(File file, String millis) {
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(file)), MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
    }

    @Test
    public void listsTheFilesWithADurationAndOpensThePlayer() throws IOException {
        withDuration(write(defaultFolder(), "a.mp4", 2048), "61000");
        withDuration(write(defaultFolder(), "b.mp3", 10), "500");
        write(defaultFolder(), "broken.flv", 10);
        MyVideoConvertActivity activity = Robolectric.setupActivity(MyVideoConvertActivity.class);
        // Two of the three files are listed: a.mp4 and b.mp3 have durations, broken.flv has none.
        assertEquals(2, activity.items.size());

        // A RecyclerView makes no child views until it is measured and laid out, so without these
        // two calls getChildAt would return null.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 800);
        // The test does not fix the row order, so the a.mp4 row is found by its time: 61000 ms
        // formats as "01:01".
        int playable = activity.items.get(0).getTime().equals("01:01") ? 0 : 1;
        activity.recyclerView.getChildAt(playable).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayMediaMyConvertActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(new File(defaultFolder(), "a.mp4").getPath(), player.getStringExtra("KEY_INTENT_NAME_FOLDER"));
        assertEquals("01:01", player.getStringExtra("KEY_TIME"));

        // The other row is b.mp3 (500 ms). Tapping it must start no activity and must toast the
        // not_convertible string.
        activity.recyclerView.getChildAt(1 - playable).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.not_convertible), ShadowToast.getTextOfLatestToast());
    }
}
