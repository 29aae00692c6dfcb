package app.converter;

import android.net.Uri;

/**
 * Callbacks of the trimmer: the converted file is ready, or the user cancelled.
 */
public interface ConvertListener {
    void onVideoPicked(Uri uri);

    void onTrimCancelled();
}
