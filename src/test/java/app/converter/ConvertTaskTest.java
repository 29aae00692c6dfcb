/*
 * Checks ConvertTask.findSampleTime on a clip with sync samples at 0, 1, 2 and 3 s. With false it
 * returns the sync sample at or before the time, with true the first one strictly after it, and
 * past the last sample both modes return 3.
 */
package app.converter;

import static com.dorledor.flvtomp3converter.TestFiles.clip;
import static org.junit.Assert.assertEquals;

import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ConvertTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void findsTheSyncSampleAtOrBeforeOrStrictlyAfterATime() throws IOException {
        // The clip's sync samples are at 0, 1, 2 and 3 s.
        Track track = MovieCreator.build(clip(folder.getRoot(), "clip.mp4").getPath()).getTracks().get(0);
        // At 1.5 s the sample at or before is 1 s, and the one strictly after is 2 s.
        assertEquals(1.0, ConvertTask.findSampleTime(track, 1.5, false), 1e-9);
        assertEquals(2.0, ConvertTask.findSampleTime(track, 1.5, true), 1e-9);
        // A time that falls exactly on a sync sample returns that sample with false, but the next
        // one with true.
        assertEquals(2.0, ConvertTask.findSampleTime(track, 2.0, false), 1e-9);
        assertEquals(3.0, ConvertTask.findSampleTime(track, 2.0, true), 1e-9);
        // With no sync sample after 3.5 s, both calls fall back to the last one at 3 s.
        assertEquals(3.0, ConvertTask.findSampleTime(track, 3.5, false), 1e-9);
        assertEquals(3.0, ConvertTask.findSampleTime(track, 3.5, true), 1e-9);
    }
}
