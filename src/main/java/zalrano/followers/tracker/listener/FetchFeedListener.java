/*
 * Callback interface whose single method receives the FeedUser list from a finished feed fetch.
 */
package zalrano.followers.tracker.listener;

import zalrano.followers.tracker.FeedUser;

import java.util.ArrayList;

public interface FetchFeedListener {
    void fetchFeedFinished(ArrayList<FeedUser> users);
}
