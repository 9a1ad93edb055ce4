/*
 * Checks the database's open counter and its single pending feed task under Robolectric.
 */
package zalrano.followers.tracker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zalrano.followers.tracker.api.Database;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Database database = new Database(RuntimeEnvironment.getApplication());

    @Test
    public void openCounterMovesOnlyFromTheCountItIsGiven() {
        assertEquals(0, database.getOpenCount());
        // Traced: 0 given while the count is 0 moves it to 1, then the current count 1 moves it to
        // 2, and the stale 7 leaves it at 2.
        database.increaseOpen(0);
        database.increaseOpen(database.getOpenCount());
        database.increaseOpen(7);
        assertEquals(2, database.getOpenCount());
    }

    @Test
    public void onlyTheLastFeedTaskIsPending() {
        // The second add replaces the first instead of queueing behind it: the count stays 1, and
        // the task read back is the later one, type 0 for paolo.neri.
        database.addFeedTask(1, "anna.verdi");
        database.addFeedTask(0, "paolo.neri");
        assertEquals(1, database.getFeedTaskCount());
        FeedTask task = database.getFeedTask();
        assertEquals(0, task.getType());
        assertEquals("paolo.neri", task.getUsername());
        database.resetFeedTaskTable();
        // After a reset, reading the task gives null rather than throwing.
        assertEquals(null, database.getFeedTask());
    }
}
