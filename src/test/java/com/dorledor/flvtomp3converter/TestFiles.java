package com.dorledor.flvtomp3converter;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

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

    /** On a device the public folders lie in external storage; Robolectric keeps them apart. */
    public static File defaultFolder() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VideoConvert");
    }
}
