/*
 * Callback interface whose single method receives an InstagramFeedResult holding fetched posts.
 */
package zalrano.followers.tracker.listener;

import zalrano.followers.tracker.api.InstagramFeedResult;

public interface GetPostsListener {
    void postsFinished(InstagramFeedResult result);
}
