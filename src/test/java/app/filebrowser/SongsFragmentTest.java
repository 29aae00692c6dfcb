/*
 * Drives SongsFragment inside MainActivity2 with an mp3 and an mp4 in the default folder.
 * chooseAction taps a row and then an item of the alert dialog that opens; the tests use index 0
 * for play, 2 for rename and 3 for delete. The tests cover search, rename, delete, play, and
 * choosing another folder through list_filemanag.
 */
package app.filebrowser;

import static com.dorledor.flvtomp3converter.TestFiles.defaultFolder;
import static com.dorledor.flvtomp3converter.TestFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.dorledor.flvtomp3converter.R;
import com.dorledor.flvtomp3converter.uiflvto.MainActivity2;
import com.dorledor.flvtomp3converter.uiflvto.list_filemanag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SongsFragmentTest {
    MainActivity2 activity;
    SongsFragment fragment;
    ListView list;

    @Before
    public void start() throws IOException {
        // The files are written before the activity is set up, so the list shows them when the
        // screen is created.
        write(defaultFolder(), "song.mp3", 5000);
        write(defaultFolder(), "clip.mp4", 3000);
        activity = Robolectric.setupActivity(MainActivity2.class);
        // The static sectionsAdapter is the test's only way to reach the fragment the activity
        // created.
        fragment = MainActivity2.sectionsAdapter.songsFragment;
        list = activity.findViewById(R.id.songslist);
    }

    /** Taps the row of the given name, then the action of the given index in the action list. */
    void chooseAction(String name, int action) {
        // The row is looked up in the fragment's own name list, so the index follows the list
        // order rather than the order the files were written.
        int row = fragment.mediaNames.indexOf(name);
        list.performItemClick(null, row, row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
        // Idling the looper runs the work the action posted before the caller checks any results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void rename(String newName) {
        // Action 2 opens the rename dialog, whose field takes the new name without its extension.
        chooseAction("song.mp3", 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText_Folder_name1)).setText(newName);
        dialog.findViewById(R.id.button_ok1).performClick();
    }

    @Test
    public void searchFiltersTheListAndAnEmptyQueryBringsAllBack() {
        MenuBuilder menu = new MenuBuilder(activity);
        fragment.onCreateOptionsMenu(menu, activity.getMenuInflater());
        MenuItem item = menu.findItem(R.id.action_search);
        item.expandActionView();
        // Expanding the search item also brings up the soft keyboard.
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());

        // "SON" matches song.mp3 regardless of case, and clip.mp4 is filtered out.
        fragment.searchView.setQuery("SON", false);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("song.mp3", ((FileItem) list.getAdapter().getItem(0)).getName());
        fragment.searchView.setQuery("", false);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void renameKeepsTheExtensionAndAnEmptyNameRenamesNothing() {
        // An empty name leaves song.mp3 in place.
        rename("");
        assertTrue(new File(defaultFolder(), "song.mp3").exists());

        // "tune" becomes tune.mp3 because the old extension is kept, and the fragment's name list
        // picks up the new name.
        rename("tune");
        assertFalse(new File(defaultFolder(), "song.mp3").exists());
        assertTrue(new File(defaultFolder(), "tune.mp3").exists());
        assertTrue(fragment.mediaNames.contains("tune.mp3"));
    }

    @Test
    public void deleteRemovesTheFileFromDiskAndList() {
        chooseAction("song.mp3", 3);
        // Delete asks for confirmation first, and only the positive button removes the file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(defaultFolder(), "song.mp3").exists());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void playOpensAChooserWithTheProviderUri() {
        chooseAction("song.mp3", 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("audio/*", open.getType());
        assertEquals("content", open.getData().getScheme());
        assertEquals("com.dorledor.flvtomp3converter.my.package.name.provider", open.getData().getAuthority());
    }

    @Test
    public void pickingAFolderStoresItAndTheListShowsItsFiles() throws IOException {
        // The folder lies outside the default folder, so its file appears only after the pick.
        File folder = new File(Environment.getExternalStorageDirectory(), "Picked");
        write(folder, "other.flv", 10);
        activity.findViewById(R.id.location).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The intent started by the location view is used to build the picker activity.
        list_filemanag picker = Robolectric.buildActivity(list_filemanag.class, pick).setup().get();

        int row = picker.fileNames.indexOf("Picked");
        picker.listView.performItemClick(null, row, row);
        // Pressing set stores the folder under "changed_loc" in the "location" preferences and
        // returns RESULT_OK. The list then shows only that folder's file.
        picker.setButton.performClick();

        assertEquals(folder.toString(), activity.getSharedPreferences("location", Context.MODE_PRIVATE).getString("changed_loc", null));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("other.flv", ((FileItem) list.getAdapter().getItem(0)).getName());
    }
}
