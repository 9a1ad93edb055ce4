package zalrano.followers.tracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import zalrano.followers.tracker.api.Database;

public class MainActivityTest extends AppRunner {

    /**
     * A fresh Database object on each call, reading the same stored data that the activity uses,
     * so names added here show up on the next launch.
     */
    private static Database database() {
        return new Database(RuntimeEnvironment.getApplication());
    }

    /** The feed's cards, laid out; waits until there are as many as expected. */
    private static RecyclerView feed(Activity main, int cards) throws InterruptedException {
        RecyclerView feed = main.findViewById(R.id.feed_list);
        // Waits on the adapter's item count, because the RecyclerView only has child views after
        // laidOut runs.
        waitFor(() -> feed.getAdapter().getItemCount() == cards);
        return laidOut(feed);
    }

    /**
     * Index i counts laid-out children from the top, which here is also the feed order.
     */
    private static String cardName(RecyclerView feed, int i) {
        return ((TextView) feed.getChildAt(i).findViewById(R.id.username)).getText().toString();
    }

    @Test
    public void eachStartCountsOneOpen() throws Exception {
        // Each launch runs onCreate, which passes the current open count to increaseOpen, so two
        // launches give 2.
        launch();
        launch();
        assertEquals(2, database().getOpenCount());
    }

    @Test
    public void searchShowsMatchesAndOpensStats() throws Exception {
        Activity main = launch();
        ListView list = search(main, "gallo");
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("sara.gallo", ((TextView) row.findViewById(R.id.username)).getText().toString());
        assertEquals("Sara Gallo", ((TextView) row.findViewById(R.id.fullname)).getText().toString());

        // One click both starts StatsActivity with the username extra and calls clickListener,
        // which sets taskFlag to 1.
        row.findViewById(R.id.sugRow).performClick();
        Intent stats = shadowOf(main).getNextStartedActivity();
        assertEquals(StatsActivity.class.getName(), stats.getComponent().getClassName());
        assertEquals("sara.gallo", stats.getStringExtra("username"));
        assertEquals(1, MainActivity.taskFlag);
    }

    @Test
    public void emptyTextOrFailedSearchLeavesNoSuggestions() throws Exception {
        Activity main = launch();
        // Suggestions are shown first so the empty text can be seen clearing them:
        // afterTextChanged cancels the running task and sets an empty adapter at once.
        search(main, "a");
        ListView list = search(main, "");
        assertEquals(0, list.getAdapter().getCount());
        search(main, "ri");
        // With the server down, request catches the failure and returns null, and
        // suggestionFinished(null) shows an empty list.
        server.stop();
        assertEquals(0, search(main, "riva").getAdapter().getCount());
    }

    @Test
    public void feedShowsSavedUsersWithTheirStatus() throws Exception {
        database().addFeedUser("marta.rossi");
        database().addFeedUser("nobody.here");
        database().addFeedUser("luca.bianchi");
        RecyclerView feed = feed(launch(), 2);
        assertEquals("marta.rossi", cardName(feed, 0));
        assertEquals("luca.bianchi", cardName(feed, 1));
        // marta.rossi's card gets the green dot and luca.bianchi's gets the red one, so the two
        // accounts differ in the privacy flag copied into FeedUser.
        assertEquals(R.drawable.green_dot, shadowOf(feed.getChildAt(0).findViewById(R.id.status_view).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.red_dot, shadowOf(feed.getChildAt(1).findViewById(R.id.status_view).getBackground()).getCreatedFromResId());
    }

    @Test
    public void cardActionsDeleteOpenProfileAndOpenStats() throws Exception {
        database().addFeedUser("marta.rossi");
        database().addFeedUser("anna.verdi");
        Activity main = launch();
        RecyclerView feed = feed(main, 2);

        // With no resolve check turned on, the intent that names the Instagram app package is
        // recorded as started.
        feed.getChildAt(0).findViewById(R.id.openIG_btn).performClick();
        Intent app = shadowOf(main).getNextStartedActivity();
        assertEquals("com.instagram.android", app.getPackage());
        assertEquals(Uri.parse("http://instagram.com/_u/marta.rossi"), app.getData());

        // Without the Instagram app, a browser opens the plain profile address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only a browser is registered for the plain address, so the app-package intent no longer
        // resolves and the intent that starts has no package.
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/marta.rossi"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(browser, info);
        feed.getChildAt(0).findViewById(R.id.openIG_btn).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(null, web.getPackage());
        assertEquals(browser.getData(), web.getData());

        feed.getChildAt(0).findViewById(R.id.postView).performClick();
        assertEquals("marta.rossi", shadowOf(main).getNextStartedActivity().getStringExtra("username"));

        // Deleting removes the card from the feed and the name from the stored list, which leaves
        // anna.verdi first.
        feed.getChildAt(0).findViewById(R.id.card_delete_btn).performClick();
        feed = feed(main, 1);
        assertEquals("anna.verdi", cardName(feed, 0));
        assertEquals(List.of("anna.verdi"), database().getFeedUsers());
    }

    @Test
    public void savingOnStatsAddsTheCardAndUnsavingRemovesIt() throws Exception {
        // Built through a controller so the test can pause and resume this same MainActivity,
        // which makes onResume act on the pending feed task.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();
        Activity stats = openStats(main, "marta.rossi");
        TextView favorite = stats.findViewById(R.id.favorite_btn);
        assertEquals("Save to feed", favorite.getText().toString());
        // Saving records a type 1 task; the resume below fetches only that user, adds one card and
        // empties the task table.
        favorite.performClick();
        assertEquals("Remove from feed", favorite.getText().toString());
        controller.pause().resume();
        assertEquals("marta.rossi", cardName(feed(main, 1), 0));
        assertEquals(0, database().getFeedTaskCount());

        // Unsaving records a type 0 task; the next resume removes the card without any fetch.
        stats.findViewById(R.id.favorite_btn).performClick();
        controller.pause().resume();
        feed(main, 0);
        assertEquals(0, database().getFeedUsers().size());
    }

    @Test
    public void leavingStatsStopsItsPageFetches() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity stats = openStats(controller.get(), "marta.rossi");
        assertEquals(1, MainActivity.taskFlag);
        // onResume sets taskFlag back to 0, which is the signal for the stats tasks to stop.
        controller.pause().resume();
        assertEquals(0, MainActivity.taskFlag);
        // All pages would be in within 2.5 s; only those already started when the user left come.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // stats_lyt is still GONE because the page fetches stopped before the last page arrived.
        assertEquals(View.GONE, stats.findViewById(R.id.stats_lyt).getVisibility());
    }
}
