/*
 * Asks the system media scanner to index the given paths with the given MIME types; the completion
 * callback does nothing, so scans are fire-and-forget.
 */
package app.filebrowser;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner 
{
	public static String lastPath;
    public static void scanMedia(Context context, String[] paths, String[] mimeTypes)
    {
        MediaScannerConnection.scanFile(context, paths, mimeTypes, new ScanListener());
    }
    
    public static class ScanListener implements MediaScannerConnection.OnScanCompletedListener
    {
    	@Override
		public void onScanCompleted(String path, Uri uri)
    	{
		}
    }
}
