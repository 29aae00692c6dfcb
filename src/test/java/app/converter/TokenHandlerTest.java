/*
 * Checks that TokenHandler runs keyed runnables on the main looper after their delay, and that
 * cancel drops only the pending runnables posted under the given key.
 */
package app.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TokenHandlerTest {
    @Test
    public void cancelDropsOnlyThePendingRunnablesOfItsKey() {
        List<String> ran = new ArrayList<>();
        TokenHandler.postDelayed("a", () -> ran.add("a"), 500);
        TokenHandler.postDelayed("a", () -> ran.add("a2"), 500);
        TokenHandler.postDelayed("b", () -> ran.add("b"), 500);
        TokenHandler.postDelayed("", () -> ran.add("no key"), 500);

        // After 499 ms nothing has run, because every runnable is due at 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(ran.isEmpty());
        TokenHandler.cancel("a");
        TokenHandler.cancel("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // Both runnables under "a" were dropped, while "b" and the one under the empty key ran in
        // the order they were posted.
        assertEquals(Arrays.asList("b", "no key"), ran);
    }
}
