/*
 * Writes two media files and one text file into the default folder and starts MainActivity2. It
 * checks that only the media rows appear, each with its size and extension, and that the two
 * buttons open SelectVideoActivity and MyVideoConvertActivity.
 */
package com.dorledor.flvtomp3converter;

import static com.dorledor.flvtomp3converter.TestFiles.defaultFolder;
import static com.dorledor.flvtomp3converter.TestFiles.write;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.dorledor.flvtomp3converter.ui.MyVideoConvertActivity;
import com.dorledor.flvtomp3converter.ui.SelectVideoActivity;
import com.dorledor.flvtomp3converter.uiflvto.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    @Test
    public void listsTheMediaOfTheDefaultFolderAndOpensBothScreens() throws IOException {
        write(defaultFolder(), "song.mp3", 5000);
        write(defaultFolder(), "clip.mp4", 3 * 1024 * 1024);
        write(defaultFolder(), "notes.txt", 100);

        MainActivity2 activity = Robolectric.setupActivity(MainActivity2.class);
        ListView list = activity.findViewById(R.id.songslist);
        // Robolectric's ListView creates no child rows until populateItems is called, and the loop
        // below reads those rows.
        shadowOf(list).populateItems();
        System.out.println(((TextView) activity.findViewById(R.id.location)).getText());
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            TextView size = list.getChildAt(i).findViewById(R.id.size);
            rows.add(name.getText() + "  " + size.getText());
        }
        rows.forEach(System.out::println);
        // 5000 bytes shows as 4KB, so 4.88 KB is cut rather than rounded, and 3 MiB shows as 3MB.
        // notes.txt gets no row.
        assertEquals(Set.of("song.mp3  Size: 4KB | mp3", "clip.mp4  Size: 3MB | mp4"), rows);

        activity.findViewById(R.id.btConvertVideo).performClick();
        assertEquals(SelectVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btMyVideo).performClick();
        assertEquals(MyVideoConvertActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
