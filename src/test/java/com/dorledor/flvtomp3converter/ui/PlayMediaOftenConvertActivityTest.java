/*
 * Runs the same playback checks against the player for often-converted files. That player takes
 * its path under its own extra key and exposes imgPause, imgPlay, seekBarView and pausedPos. Time
 * is simulated by advancing the main looper's clock. A click on imgPause starts or resumes
 * playback and a click on imgPlay pauses it. Unlike the other player, a confirmed delete must
 * leave this activity finishing rather than starting another screen.
 */
package com.dorledor.flvtomp3converter.ui;

import static com.dorledor.flvtomp3converter.TestFiles.playable;
import static com.dorledor.flvtomp3converter.TestFiles.unreadable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorledor.flvtomp3converter.R;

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
public class PlayMediaOftenConvertActivityTest {
    /**
     * The path goes under KEY_INTENT_PATH_FOLDER_OFTEN, not the key the other player reads; the
     * time extra is the same "00:04".
     */
    static PlayMediaOftenConvertActivity open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayMediaOftenConvertActivity.class)
                .putExtra("KEY_INTENT_PATH_FOLDER_OFTEN", file.getPath()).putExtra("KEY_TIME", "00:04");
        return Robolectric.buildActivity(PlayMediaOftenConvertActivity.class, intent).setup().get();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsPausesAndDeletesTheConvertedFile() throws IOException {
        // One test covers play, pause and delete in turn on the same file.
        File file = playable("clip.mp3");
        PlayMediaOftenConvertActivity activity = open(file);

        // Playback must be running at once, and after 1000 ms of looper time the seek bar progress
        // must have moved past zero.
        activity.imgPause.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        idleFor(1000);
        assertTrue(activity.seekBarView.seekBar.getProgress() > 0);
        // Pausing saves pausedPos, at least the 1000 ms played. Another 1000 ms while paused must
        // leave the player position equal to it.
        activity.imgPlay.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertTrue(activity.pausedPos >= 1000);
        idleFor(1000);
        assertEquals(activity.pausedPos, activity.mediaPlayer.getCurrentPosition());

        // Confirming the delete dialog must remove the file and finish the activity.
        activity.lnDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btOkeDialogDelete).performClick();
        assertFalse(file.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePlayerMadeWithTheSurfaceMovesTheSeekBarOnceStarted() throws IOException {
        PlayMediaOftenConvertActivity activity = open(playable("clip.mp3"));
        // Making the player from the surface, then starting it, must give a 4000 max and moving
        // progress within 1000 ms.
        activity.surfaceCreated(activity.surfaceHolder);
        activity.imgPause.performClick();
        idleFor(1000);
        assertEquals(4000, activity.seekBarView.seekBar.getMax());
        assertTrue(activity.seekBarView.seekBar.getProgress() > 0);
    }

    @Test
    public void theEndShowsPlayAgainAndATapStartsOver() throws IOException {
        PlayMediaOftenConvertActivity activity = open(playable("clip.mp3"));
        // Start, pause, resume, then 5000 ms passes the 4000 ms end, so imgPause shows again,
        // imgPlay is hidden and a tap must restart playback.
        activity.imgPause.performClick();
        activity.imgPlay.performClick();
        activity.imgPause.performClick();
        idleFor(5000);
        assertEquals(View.VISIBLE, activity.imgPause.getVisibility());
        assertEquals(View.GONE, activity.imgPlay.getVisibility());
        activity.imgPause.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void aFileThatCannotBeOpenedLeavesNoPlayerToCrashOn() throws IOException {
        // With a file that cannot be opened, the surface callback and two taps must not throw, and
        // mediaPlayer must stay null.
        PlayMediaOftenConvertActivity activity = open(unreadable("broken.mp4"));
        activity.surfaceCreated(activity.surfaceHolder);
        activity.imgPause.performClick();
        activity.imgPause.performClick();
        assertNull(activity.mediaPlayer);
    }
}
