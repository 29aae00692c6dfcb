/*
 * Runs ConvertVideoActivity on the 4 s test clip. AsyncTasks run inline, and the metadata
 * retriever is faked to report a 4000 ms duration. The tests cover the trim range, the format and
 * resolution dialogs, conversion into the default folder with unique names, the failure toast, and
 * cancel.
 */
package com.dorledor.flvtomp3converter.ui;

import static com.dorledor.flvtomp3converter.TestFiles.clip;
import static com.dorledor.flvtomp3converter.TestFiles.defaultFolder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.dorledor.flvtomp3converter.R;
import com.dorledor.flvtomp3converter.library.K4LVideoTrimmer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

import app.dialog.FormatDialog;
import app.dialog.ResolutionDialog;

@RunWith(RobolectricTestRunner.class)
public class ConvertVideoActivityTest {
    File source;
    ConvertVideoActivity activity;
    K4LVideoTrimmer trimmer;

    @Before
    public void start() throws IOException {
        // Running AsyncTask work on the calling thread lets ConvertTask finish inside the click,
        // and idle() then delivers the results it posted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // This call is made for its side effect: it places the public Pictures folder inside
        // external storage, so StorageHelper and the assertions use the same folder.
        defaultFolder();
        source = clip(new File(Environment.getExternalStorageDirectory(), "Movies"), "clip.mp4");
        // Robolectric's retriever returns no metadata unless some is registered. The 4000 ms
        // duration registered for the source's URI gives the bars a maximum of 4.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(source)), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConvertVideoActivity.class)
                .putExtra("KEY_INTENT_PATH_FOLDER", source.getPath());
        activity = Robolectric.buildActivity(ConvertVideoActivity.class, intent).setup().get();
        trimmer = activity.trimmer;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String options(TextView... views) {
        StringBuilder text = new StringBuilder();
        for (TextView view : views) text.append(view.getText()).append(' ');
        return text.toString().trim();
    }

    FormatDialog openFormats() {
        trimmer.formatText.performClick();
        idle();
        // "FORMAT_PHOTO" is the tag that K4LVideoTrimmer.showDialog gives the format dialog.
        return (FormatDialog) activity.getSupportFragmentManager().findFragmentByTag("FORMAT_PHOTO");
    }

    static double seconds(File file) throws IOException {
        try (IsoFile iso = new IsoFile(file.getPath())) {
            MovieHeaderBox header = iso.getMovieBox().getMovieHeaderBox();
            // The movie header gives the duration in timescale units, so dividing by the timescale
            // yields seconds.
            return (double) header.getDuration() / header.getTimescale();
        }
    }

    File convert() {
        trimmer.findViewById(R.id.btConvertTrim).performClick();
        idle();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayMediaOftenConvertActivity.class.getName(), player.getComponent().getClassName());
        // A successful convert opens the player with the output path in its extra, which is how
        // the test learns the file name.
        return new File(player.getStringExtra("KEY_INTENT_PATH_FOLDER_OFTEN"));
    }

    @Test
    public void convertWritesTheCroppedFileIntoTheSavedFolderAndOpensItsPlayer() throws IOException {
        assertEquals(4, trimmer.endBar.getMax());
        trimmer.startBar.setProgress(1);
        trimmer.endBar.setProgress(2);

        FormatDialog formats = openFormats();
        // The dialog lists the five formats other than the current one. With MP3 current it shows
        // MP4 to WMV; after MP4 is chosen, MP3 moves to the end.
        assertEquals("MP4 AVI FLV MPG WMV", options(formats.locationOne, formats.locationTwo,
                formats.locationThree, formats.locationFour, formats.locationFive));
        formats.locationOne.performClick();
        formats = openFormats();
        assertEquals("AVI FLV MPG WMV MP3", options(formats.locationOne, formats.locationTwo,
                formats.locationThree, formats.locationFour, formats.locationFive));
        formats.locationFive.performClick();
        assertEquals("MP3", trimmer.formatText.getText().toString());

        File first = convert();
        assertEquals(new File(defaultFolder(), "clip.mp3"), first);
        // Trimming to the range from 1 to 2 s yields a file shorter than the 4 s source.
        assertTrue(seconds(first) < seconds(source));
        // A second convert to the same name gets a "(0)" prefix instead of overwriting clip.mp3.
        assertEquals(new File(defaultFolder(), "(0)clip.mp3"), convert());
        assertTrue(new File(defaultFolder(), "(0)clip.mp3").exists());
    }

    @Test
    public void aConvertThatFailsSaysSoAndOpensNoPlayer() {
        // With the source deleted the task fails, which shows the fail_convertible toast and opens
        // no player.
        source.delete();
        trimmer.findViewById(R.id.btConvertTrim).performClick();
        idle();
        assertEquals(activity.getString(R.string.fail_convertible), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theStartStaysBeforeTheEnd() {
        trimmer.endBar.setProgress(2);
        // Moving the start to 3 past an end of 2 pulls it back to 2, and its label reads "0:02".
        trimmer.startBar.setProgress(3);
        assertEquals(2, trimmer.startBar.getProgress());
        assertEquals("0:02", trimmer.startText.getText().toString());
    }

    @Test
    public void resolutionIsChosenInItsDialogAndCancelCloses() {
        trimmer.resolutionText.performClick();
        idle();
        ResolutionDialog dialog = (ResolutionDialog) activity.getSupportFragmentManager().findFragmentByTag("FORMAT_RESOLUTION");
        // The dialog lists the resolutions other than the current 720p.
        assertEquals("240p 360p 480p 1080p 1440p", options(dialog.locationOne, dialog.locationTwo,
                dialog.locationThree, dialog.locationFour, dialog.locationFive));
        dialog.locationFour.performClick();
        assertEquals("1080p", trimmer.resolutionText.getText().toString());

        trimmer.findViewById(R.id.btCancelTrim).performClick();
        // Cancel ends with the activity finishing.
        assertTrue(activity.isFinishing());
    }
}
