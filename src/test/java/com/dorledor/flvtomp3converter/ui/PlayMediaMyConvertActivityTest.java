/*
 * Drives the player screen for one converted file under Robolectric, advancing the main looper's
 * clock to stand in for playback time. Each test opens the activity with a file path and a "00:04"
 * time extra. Clicking pauseButton starts or resumes playback and clicking playButton pauses it.
 * The tests also cover creating the player from the surface, what happens at the end of the clip,
 * a file that cannot be opened, the convert-again screen and the confirmed delete.
 */
package com.dorledor.flvtomp3converter.ui;

import static com.dorledor.flvtomp3converter.TestFiles.playable;
import static com.dorledor.flvtomp3converter.TestFiles.unreadable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorledor.flvtomp3converter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayMediaMyConvertActivityTest {
    /**
     * Created afresh by playable before each test; the delete test checks that it is gone from
     * disk.
     */
    File file;
    PlayMediaMyConvertActivity activity;

    @Before
    public void start() throws IOException {
        file = playable("a.mp4");
        activity = open(file);
    }

    /**
     * Builds the activity through the full setup lifecycle with the two extras the player reads:
     * the file path and a display time.
     */
    static PlayMediaMyConvertActivity open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayMediaMyConvertActivity.class)
                .putExtra("KEY_INTENT_NAME_FOLDER", file.getPath()).putExtra("KEY_TIME", "00:04");
        return Robolectric.buildActivity(PlayMediaMyConvertActivity.class, intent).setup().get();
    }

    /**
     * Advancing the main looper's clock runs any callbacks posted in that span, such as seek bar
     * updates and completion, as if that much time had passed.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each call clicks delete again and returns the newest dialog, so a test can cancel one dialog
     * and then confirm a second.
     */
    Dialog openDelete() {
        activity.deleteLayout.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pauseKeepsThePositionAndPlayGoesOnFromIt() {
        // Starts playback, lets 1500 ms pass, then pauses, so the saved currentPosition must be at
        // least 1500.
        activity.pauseButton.performClick();
        idleFor(1500);
        activity.playButton.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        int paused = activity.currentPosition;
        assertTrue(paused >= 1500);

        // A further 1000 ms while paused must leave the player position unchanged. Resuming must
        // then go on from within 100 ms of the saved point, not from zero.
        idleFor(1000);
        assertEquals(paused, activity.mediaPlayer.getCurrentPosition());
        activity.pauseButton.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.mediaPlayer.getCurrentPosition() - paused < 100);
    }

    @Test
    public void thePlayerMadeWithTheSurfaceMovesTheSeekBarOnceStarted() {
        // Calls surfaceCreated directly, as the system would, so the player is made from the
        // surface. After starting, the seek bar max must be 4000 and the progress must move within
        // 1000 ms.
        activity.surfaceCreated(activity.surfaceHolder);
        activity.pauseButton.performClick();
        idleFor(1000);
        assertEquals(4000, activity.seekBar.seekBar.getMax());
        assertTrue(activity.seekBar.seekBar.getProgress() > 0);
    }

    @Test
    public void theEndShowsPlayAgainAndATapStartsOver() {
        // Start, pause, resume, then 5000 ms outruns a clip whose seek bar max is 4000, so
        // completion has run. pauseButton is shown again, playButton is hidden, and a tap must
        // play again.
        activity.pauseButton.performClick();
        activity.playButton.performClick();
        activity.pauseButton.performClick();
        idleFor(5000);
        assertEquals(View.VISIBLE, activity.pauseButton.getVisibility());
        assertEquals(View.GONE, activity.playButton.getVisibility());
        activity.pauseButton.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void aFileThatCannotBeOpenedLeavesNoPlayerToCrashOn() throws IOException {
        // The file cannot be opened, yet making the surface and tapping twice must not throw, and
        // mediaPlayer must stay null.
        PlayMediaMyConvertActivity player = open(unreadable("broken.mp4"));
        player.surfaceCreated(player.surfaceHolder);
        player.pauseButton.performClick();
        player.pauseButton.performClick();
        assertNull(player.mediaPlayer);
    }

    @Test
    public void convertAgainOpensTheTrimScreenWithTheChangeConvertExtras() {
        // changeLayout must open ConvertVideoActivity with the file path under the change-convert
        // key and the literal "KEY_CHECK" under the check key.
        activity.changeLayout.performClick();
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConvertVideoActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(file.getPath(), trim.getStringExtra("KEY_INTENT_PATH_FOLDER_CHANGE_CONVERT"));
        assertEquals("KEY_CHECK", trim.getStringExtra("KEY_INTENT_CHECK_CHANGE_CONVERT"));
    }

    @Test
    public void deleteAsksFirstAndGoesBackToMyVideos() {
        // Cancel keeps the file. OK on a second dialog deletes it and starts
        // MyVideoConvertActivity.
        openDelete().findViewById(R.id.btCancelDialogDelete).performClick();
        assertTrue(file.exists());

        openDelete().findViewById(R.id.btOkeDialogDelete).performClick();
        assertFalse(file.exists());
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyVideoConvertActivity.class.getName(), back.getComponent().getClassName());
    }
}
