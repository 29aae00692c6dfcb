package app.converter;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The default folder of converted files: public Pictures/VideoConvert, the folder that
 * MyVideoConvertActivity lists. It is made when missing.
 */
public class StorageHelper {
    public static String getDefaultPath(Context context) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VideoConvert");
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
