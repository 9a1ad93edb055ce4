/*
 * Robolectric tests that open the stats screen of an account through the helpers inherited from
 * AppRunner and check what it shows once the local test server has answered. Each test goes
 * through stats, which waits until the panel expected for that account becomes visible, then reads
 * text views, clicks buttons and follows the screens they start. The expected counts, labels and
 * usernames depend on the accounts the test server serves, so changing that data means changing
 * these values. The last test stops the shared server, so its other checks must run before that
 * step.
 */
package zalrano.followers.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import zalrano.followers.tracker.api.InstagramFeedResult;
import zalrano.followers.tracker.api.InstagramGetUserFollowersResult;

public class StatsActivityTest extends AppRunner {

    /**
     * Fails with a ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the stats of an account and waits until one of its panels shows. */
    private static Activity stats(String username, int panel) throws Exception {
        Activity stats = openStats(launch(), username);
        // The panel id picks the outcome the caller expects: stats_lyt for a public account,
        // locked for a private one and big_profile_lyt for a very large one.
        waitFor(() -> stats.findViewById(panel).getVisibility() == View.VISIBLE);
        return stats;
    }

    /** Opens a list screen from a stats button and gives the label and the usernames it shows. */
    private static List<String> list(Activity stats, int button, int label, int listId) throws Exception {
        stats.findViewById(button).performClick();
        Activity screen = follow(stats);
        // Only rows attached as children of the RecyclerView are read, so the rows have to be laid
        // out first, and a list longer than the screen would come back cut short.
        RecyclerView list = laidOut(screen.findViewById(listId));
        List<String> shown = new ArrayList<>();
        // The label comes first in the result, so every expected list below starts with a heading
        // such as "Fans (4)", followed by the usernames in row order.
        shown.add(text(screen, label));
        for (int i = 0; i < list.getChildCount(); i++)
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.username)).getText().toString());
        return shown;
    }

    @Test
    public void publicAccountShowsStatisticsFromEveryPage() throws Exception {
        Activity stats = stats("marta.rossi", R.id.stats_lyt);
        assertEquals("Marta Rossi", text(stats, R.id.fullname));
        // 7 followers in three pages, 5 following and 5 posts in two pages each.
        assertEquals("7", text(stats, R.id.follower));
        assertEquals("5", text(stats, R.id.following));
        assertEquals("5", text(stats, R.id.post));
        assertEquals("100%", text(stats, R.id.ppersentage));
        assertEquals("1,2k", text(stats, R.id.likeTxt));
        assertEquals("100", text(stats, R.id.commentTxt));
        assertEquals("250", text(stats, R.id.avgLikeTxt));
        assertEquals("420", text(stats, R.id.like_count));
        // The top-commented post is a carousel.
        assertEquals("40", text(stats, R.id.comment_count));
        // The check is for INVISIBLE, not GONE, so it fails if the loading spinner is hidden the
        // other way.
        assertEquals(View.INVISIBLE, stats.findViewById(R.id.wait).getVisibility());
    }

    @Test
    public void imageDialogOpensOnEachPictureAndCloses() throws Exception {
        Activity stats = stats("marta.rossi", R.id.stats_lyt);
        // getLatestDialog gives the dialog shown most recently, so each pass checks the dialog
        // that its own click opened and then closes it before the next picture is clicked.
        for (int picture : new int[]{R.id.pp_view, R.id.likeView, R.id.commentView}) {
            stats.findViewById(picture).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.close_btn).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void listScreensSplitFansUnfollowersAndFriends() throws Exception {
        Activity stats = stats("marta.rossi", R.id.stats_lyt);
        assertEquals(List.of("Fans (4)", "luca.bianchi", "giulia.conti", "marco.ferri", "elena.riva"),
                list(stats, R.id.fan, R.id.fan_txt, R.id.fan_list));
        assertEquals(List.of("Unfollowers (2)", "dario.fo", "nina.costa"),
                list(stats, R.id.unfollower, R.id.non_txt, R.id.non_list));
        assertEquals(List.of("Friends (3)", "anna.verdi", "paolo.neri", "sara.gallo"),
                list(stats, R.id.friend, R.id.friend_txt, R.id.friend_list));
    }

    @Test
    public void listScreenRowOpensProfileAndBackCloses() throws Exception {
        Activity stats = stats("marta.rossi", R.id.stats_lyt);
        stats.findViewById(R.id.friend).performClick();
        Activity friends = follow(stats);
        // This label shows the account whose stats were opened, not any of the friends in the
        // list.
        assertEquals("marta.rossi", text(friends, R.id.friend_usernam_view));
        RecyclerView list = laidOut(friends.findViewById(R.id.friend_list));
        // Child 1 is the second row, which is paolo.neri in the friends order checked by the
        // previous test.
        list.getChildAt(1).findViewById(R.id.card).performClick();
        // The row click starts an activity whose data is the account's instagram.com /_u/ address,
        // and the shadow hands over that started intent.
        assertEquals("http://instagram.com/_u/paolo.neri", shadowOf(friends).getNextStartedActivity().getDataString());
        friends.findViewById(R.id.btn_back).performClick();
        assertTrue(friends.isFinishing());
    }

    @Test
    public void privateTooBigAndFailedAccountsShowTheirPanels() throws Exception {
        // A private account still shows its follower count from the profile, only on the locked
        // panel.
        Activity locked = stats("luca.bianchi", R.id.locked);
        assertEquals("2", text(locked, R.id.follower));
        assertEquals(View.INVISIBLE, locked.findViewById(R.id.wait).getVisibility());

        Activity big = stats("big.brand", R.id.big_profile_lyt);
        assertEquals("2,4m", text(big, R.id.follower));
        assertEquals("120", text(big, R.id.following));
        assertEquals("3,1k", text(big, R.id.post));
        // For the large account the counts appear in shortened form and the full statistics panel
        // is removed from the layout.
        assertEquals(View.GONE, big.findViewById(R.id.stats_lyt).getVisibility());

        // Following and feed answers that parse but hold no list, such as an error body.
        Activity refused = openStats(launch(), "marta.rossi");
        // A visible spinner means the profile has arrived and the page requests are under way; the
        // two callbacks are then called directly with answers that carry no list.
        waitFor(() -> refused.findViewById(R.id.wait).getVisibility() == View.VISIBLE);
        ((StatsActivity) refused).followingFinished(
                new ObjectMapper().readValue("{\"status\":\"fail\"}", InstagramGetUserFollowersResult.class));
        ((StatsActivity) refused).postsFinished(new ObjectMapper().readValue("{\"status\":\"fail\"}", InstagramFeedResult.class));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.errorLyt).getVisibility());

        // The server goes away once the profile is in, before the first page is asked for.
        Activity failed = openStats(launch(), "marta.rossi");
        waitFor(() -> failed.findViewById(R.id.wait).getVisibility() == View.VISIBLE);
        // Once the server is stopped, the page request that follows the profile fails, which is
        // what brings up the error panel.
        server.stop();
        waitFor(() -> failed.findViewById(R.id.errorLyt).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, failed.findViewById(R.id.wait).getVisibility());
        failed.findViewById(R.id.errorBtn).performClick();
        // The error button finishes the stats screen rather than retrying.
        assertTrue(failed.isFinishing());
    }
}
