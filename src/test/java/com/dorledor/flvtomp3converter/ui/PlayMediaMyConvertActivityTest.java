package com.dorledor.flvtomp3converter.ui;

import static com.dorledor.flvtomp3converter.TestFiles.defaultFolder;
import static com.dorledor.flvtomp3converter.TestFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dorledor.flvtomp3converter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayMediaMyConvertActivityTest {
    File file;
    PlayMediaMyConvertActivity activity;

    @Before
    public void start() throws IOException {
        file = write(defaultFolder(), "a.mp4", 100);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayMediaMyConvertActivity.class)
                .putExtra("KEY_INTENT_NAME_FOLDER", file.getPath()).putExtra("KEY_TIME", "00:04");
        activity = Robolectric.buildActivity(PlayMediaMyConvertActivity.class, intent).setup().get();
    }

    Dialog openDelete() {
        activity.deleteLayout.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pauseKeepsThePositionAndPlayGoesOnFromIt() {
        activity.pauseButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        activity.playButton.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        int paused = activity.currentPosition;
        assertTrue(paused >= 1500);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(paused, activity.mediaPlayer.getCurrentPosition());
        activity.pauseButton.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.mediaPlayer.getCurrentPosition() - paused < 100);
    }

    @Test
    public void convertAgainOpensTheTrimScreenWithTheChangeConvertExtras() {
        activity.changeLayout.performClick();
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConvertVideoActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(file.getPath(), trim.getStringExtra("KEY_INTENT_PATH_FOLDER_CHANGE_CONVERT"));
        assertEquals("KEY_CHECK", trim.getStringExtra("KEY_INTENT_CHECK_CHANGE_CONVERT"));
    }

    @Test
    public void deleteAsksFirstAndGoesBackToMyVideos() {
        openDelete().findViewById(R.id.btCancelDialogDelete).performClick();
        assertTrue(file.exists());

        openDelete().findViewById(R.id.btOkeDialogDelete).performClick();
        assertFalse(file.exists());
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyVideoConvertActivity.class.getName(), back.getComponent().getClassName());
    }
}
