/*
 * Replaces the media store with a provider that returns fixed rows. It then checks how the select
 * screen handles a chosen format. Choosing mp4 or mp3 must list only matching rows, in any letter
 * case, with durations formatted as h:mm:ss. The query must ask for newest-modified first. Tapping
 * a row must open the trim screen with that row's path. The chosen format must survive into a
 * fresh instance of the activity, which lists its rows at once.
 */
package com.dorledor.flvtomp3converter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorledor.flvtomp3converter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectVideoActivityTest {
    /** The host's media store: three videos and one song, in the order it is asked for. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Keeps the sort order of the last query so the test can assert it. It is static because
         * Robolectric, not the test, creates the provider instance.
         */
        static String sortOrder;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MediaStoreProvider.sortOrder = sortOrder;
            // The audio query also uses the Video.Media column names. The test expects the screen
            // to read the song's name from them.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE});
            // The audio URI returns only the song. Any other URI gets the three video rows in the
            // order listed; the sort order is recorded but not applied.
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{"/storage/Music/song.mp3", 5000, "song.mp3", "512"});
                return cursor;
            }
            // 3725000 ms is 1 h 2 min 5 s, shown as "1:02:05". talk.avi must be filtered out for
            // mp4, while the upper-case OLD.MP4 must still match.
            cursor.addRow(new Object[]{"/storage/Movies/new.mp4", 3725000, "new.mp4", "2048"});
            cursor.addRow(new Object[]{"/storage/Movies/talk.avi", 1000, "talk.avi", "10"});
            cursor.addRow(new Object[]{"/storage/Movies/OLD.MP4", 125000, "OLD.MP4", "1024"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void listsTheChosenFormatRemembersItAndOpensTheTrimScreen() {
        // Registering under MediaStore.AUTHORITY routes the activity's media store queries to the
        // provider above.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ActivityController<SelectVideoActivity> controller = Robolectric.buildActivity(SelectVideoActivity.class).setup();
        SelectVideoActivity activity = controller.get();
        // On a first run with no saved format, nothing is listed.
        assertEquals(0, activity.mediaItems.size());

        activity.findViewById(R.id.txtMp4).performClick();
        assertEquals(MediaStore.Video.Media.DATE_MODIFIED + " DESC", MediaStoreProvider.sortOrder);
        // Two of the three video rows match mp4: new.mp4 first, then OLD.MP4.
        assertEquals(2, activity.mediaItems.size());
        assertEquals("1:02:05", activity.mediaItems.get(0).getDuration());
        assertEquals("OLD.MP4", activity.mediaItems.get(1).getName());
        // Switching to mp3 queries the audio URI, so the song heads the list.
        activity.findViewById(R.id.txtMp3).performClick();
        assertEquals("song.mp3", activity.mediaItems.get(0).getName());
        // Switches back to mp4 so that the tapped rows and the saved format are mp4.
        activity.findViewById(R.id.txtMp4).performClick();

        activity.fileList.measure(0, 0);
        activity.fileList.layout(0, 0, 480, 800);
        // The second child is OLD.MP4, whose full path must be passed to the trim screen.
        activity.fileList.getChildAt(1).performClick();
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConvertVideoActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals("/storage/Movies/OLD.MP4", trim.getStringExtra("KEY_INTENT_PATH_FOLDER"));

        // The first instance is destroyed. The new one must restore "mp4" and list its two rows
        // without any click.
        controller.pause().stop().destroy();
        SelectVideoActivity again = Robolectric.buildActivity(SelectVideoActivity.class).setup().get();
        assertEquals("mp4", again.selectedFormat);
        assertEquals(2, again.mediaItems.size());
    }
}
