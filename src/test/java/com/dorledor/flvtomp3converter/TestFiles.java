package com.dorledor.flvtomp3converter;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Files the tests put where the app looks. */
public class TestFiles {
    public static File write(File dir, String name, int bytes) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * A copy of clip.mp4: 4 s of 32x32 H.264 video at 5 fps with a sync sample every second, made by
     * ffmpeg -f lavfi -i testsrc=size=32x32:rate=5 -t 4 -c:v libx264 -g 5 -keyint_min 5
     * -sc_threshold 0 -pix_fmt yuv420p clip.mp4
     */
    public static File clip(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = TestFiles.class.getResourceAsStream("/clip.mp4")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** A file in the default folder that a player opens as 4 s of media. */
    public static File playable(String name) throws IOException {
        File file = write(defaultFolder(), name, 100);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        return file;
    }

    /** A file in the default folder that no player can open; players throw in a wrong state, as on a device. */
    public static File unreadable(String name) throws IOException {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        File file = write(defaultFolder(), name, 100);
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException("unreadable"));
        return file;
    }

    /** On a device the public folders lie in external storage; Robolectric keeps them apart. */
    public static File defaultFolder() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VideoConvert");
    }
}
