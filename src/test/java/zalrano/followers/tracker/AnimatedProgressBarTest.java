/*
 * Checks that the progress bar ends on each value it is given, both when a new value arrives while
 * an earlier move may still be running and when the value goes down.
 */
package zalrano.followers.tracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimatedProgressBarTest {

    @Test
    public void reachesEachValueItIsGiven() {
        // Built the way layout inflation builds it: the application context, no attribute set, and
        // the platform's horizontal style.
        AnimatedProgressBar bar = new AnimatedProgressBar(RuntimeEnvironment.getApplication(), null,
                android.R.attr.progressBarStyleHorizontal);
        bar.setProgress(40);
        // Only 80 ms pass, so the move to 40 may still be running when 90 is set; the 200 ms waits
        // give each later move time to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
        bar.setProgress(90);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(90, bar.getProgress());
        // A lower value checks that the bar can also go back down.
        bar.setProgress(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(30, bar.getProgress());
    }
}
