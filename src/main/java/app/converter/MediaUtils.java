/*
 * Static helpers for the converter screens: reading a media duration, formatting sizes and
 * durations for display, announcing files to the media scanner, launching store and share intents,
 * and swapping button backgrounds or visibility to mark a selection. No method keeps state between
 * calls.
 */
package app.converter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorledor.flvtomp3converter.R;

import java.io.File;
import java.text.DecimalFormat;

public class MediaUtils
{
    public static void openStorePage(Context context)
    {
        // Opens the store listing for the package of the given context.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));

    }

    public static long getDuration(Context context, Uri uri){
        Long ans = getDurationOrNull(context, uri);
        // An unknown duration counts as 0 milliseconds.
        return ans==null?0:ans;
    }

    /**
     * Returns the duration in milliseconds, or null when any step fails, including a missing
     * duration key, since parsing null throws. The retriever is released in finally, and any error
     * from release is ignored.
     */
    public static Long getDurationOrNull(Context context, Uri sourceUri){
        MediaMetadataRetriever retriever = null;
        try{
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context,sourceUri);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        }catch (Exception e) {
            return null;
        }finally{
            try{
                if (retriever!=null) retriever.release();
            }catch(Exception e){}
        }
    }

    public static String formatFileSize(long size) {
        // Zero and negative sizes give "0" with no unit.
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        double b = size;
        // index of the largest unit that fits the size
        int digitGroups = (int) (Math.log10(b) / Math.log10(1024.0));
        // At most one decimal place, with grouping separators.
        DecimalFormat dec = new DecimalFormat("#,##0.#");
        return dec.format(b / Math.pow(1024.0, digitGroups)) + " " + units[digitGroups];
    }

    public static void scanMediaFile(Context context, String path) {
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = null;

        // The first broadcast carries a file Uri only for these extensions; any other path sends
        // it with null data.
        if (path.endsWith(".mp4") || path.endsWith(".avi")|| path.endsWith(".flv") || path.endsWith(".mpg")
                || path.endsWith(".wmv"))
            contentUri = Uri.fromFile (new File(path));

        else if (path.endsWith(".mp3") )
            contentUri = Uri.fromFile (new File(path));


        scan.setData(contentUri);
        context.sendBroadcast(scan);

        // A second broadcast always carries the file Uri, whatever the extension.
        context.sendBroadcast(
                new Intent (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public static void selectFirstFileTab(Context context, TextView formatBt,TextView aviBt, TextView flvBt, TextView mp3Bt, TextView mpgBt, TextView wmvBt )
    {
        // Marks formatBt as selected with the green shape and resets the other five to the white
        // one.
        formatBt.setBackground(context.getResources().getDrawable(R.drawable.bt_shape_slectet_file_green));
        aviBt.setBackground(context.getResources().getDrawable(R.drawable.bt_shape_slectet_file_while));
        flvBt.setBackground(context.getResources().getDrawable(R.drawable.bt_shape_slectet_file_while));
        mp3Bt.setBackground(context.getResources().getDrawable(R.drawable.bt_shape_slectet_file_while));
        mpgBt.setBackground(context.getResources().getDrawable(R.drawable.bt_shape_slectet_file_while));
        wmvBt.setBackground(context.getResources().getDrawable(R.drawable.bt_shape_slectet_file_while));

    }

    /**
     * Turns a millisecond string into minutes and zero-padded seconds: "125000" is 125 s, which is
     * 2 minutes and 5 seconds, so "2:05". Minutes are not split into hours, so "3725000" gives
     * "62:05". A string that is not a number is returned unchanged.
     */
    public static String formatDuration(String duration) {
        try {
            long secondsLong = Long.valueOf(duration) / 1000;
            long secondsToMins = secondsLong / 60;
            long secondsMod = secondsLong % 60;
            if (secondsMod < 10) {
                duration = String.valueOf(secondsToMins) + ":" + "0" + String.valueOf(secondsMod);
            } else {
                duration = String.valueOf(secondsToMins) + ":" + String.valueOf(secondsMod);
            }
        } catch (NumberFormatException nfe) {
        }

        return duration;
    }

    public static void shareApp(Context context) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "";
        String shareSub = "FLV to MP3 Converter";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        // The body is the subject followed by the store link for a fixed package, separated by
        // blank lines.
        shareBody = shareBody
                + "\n"
                + shareSub
                + "\n\n"
                + "https://play.google.com/store/apps/details?id="
                + "com.dorledor.flvtomp3converter"
                + "\n\n";

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share)));
    }
    public static void shareScannedFile(final Context context,String path) {
        // Sharing starts only once the scan completes, and it uses the content Uri that the
        // scanner returns, not the raw path.
        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                        Intent videoSharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        videoSharingIntent.setType("video/*");
                        String shareSub = context.getResources().getString(vn.nms.dynamic_seekbar.R.string.app_name);
                        videoSharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                        videoSharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        videoSharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        context.startActivity(Intent.createChooser(videoSharingIntent, ""));
                    }
                });




    }

    /**
     * Sets the dialog to the full window width and to content height. The dialog is shown first,
     * and the copied attributes are applied afterwards.
     */
    public static void fitDialogToWidth( Dialog parentDialog) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = parentDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        parentDialog.show();
        parentDialog.getWindow().setAttributes(lp);
    }

    public static void selectFirstFormatTab(Context context, TextView formatBt,TextView aviBt, TextView flvBt, TextView mp3Bt, TextView mp4Bt )
    {
        // Uses the same selection pattern as selectFirstFileTab, with the format-bar drawables and
        // four other buttons.
        formatBt.setBackground(context.getResources().getDrawable(R.drawable.bg_buttom_select_formate));
        aviBt.setBackground(context.getResources().getDrawable(R.drawable.bg_bottom_select_formate_white));
        flvBt.setBackground(context.getResources().getDrawable(R.drawable.bg_bottom_select_formate_white));
        mp3Bt.setBackground(context.getResources().getDrawable(R.drawable.bg_bottom_select_formate_white));
        mp4Bt.setBackground(context.getResources().getDrawable(R.drawable.bg_bottom_select_formate_white));
    }
    /**
     * Shows the play button and hides the pause button; showSecondImage does the reverse.
     */
    public static void showFirstImage(ImageView btnPlay,ImageView btnPause){
        btnPlay.setVisibility(View.VISIBLE);
        btnPause.setVisibility(View.GONE);
    }
    public static void showSecondImage(ImageView btnPlay, ImageView btnPause) {
        btnPlay.setVisibility(View.GONE);
        btnPause.setVisibility(View.VISIBLE);
    }
}
