package com.dorledor.flvtomp3converter.ui;

import static com.dorledor.flvtomp3converter.TestFiles.defaultFolder;
import static com.dorledor.flvtomp3converter.TestFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorledor.flvtomp3converter.R;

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
public class PlayMediaOftenConvertActivityTest {
    @Test
    public void playsPausesAndDeletesTheConvertedFile() throws IOException {
        File file = write(defaultFolder(), "clip.mp3", 100);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayMediaOftenConvertActivity.class)
                .putExtra("KEY_INTENT_PATH_FOLDER_OFTEN", file.getPath()).putExtra("KEY_TIME", "00:04");
        PlayMediaOftenConvertActivity activity = Robolectric.buildActivity(PlayMediaOftenConvertActivity.class, intent).setup().get();

        activity.imgPause.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(activity.seekBarView.seekBar.getProgress() > 0);
        activity.imgPlay.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertTrue(activity.pausedPos >= 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(activity.pausedPos, activity.mediaPlayer.getCurrentPosition());

        activity.lnDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btOkeDialogDelete).performClick();
        assertFalse(file.exists());
        assertTrue(activity.isFinishing());
    }
}
