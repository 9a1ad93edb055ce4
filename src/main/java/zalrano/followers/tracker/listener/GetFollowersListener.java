/*
 * Callback interface whose single method receives the followers result object once it is ready.
 */
package zalrano.followers.tracker.listener;

import zalrano.followers.tracker.api.InstagramGetUserFollowersResult;

public interface GetFollowersListener {
    void followersFinished(InstagramGetUserFollowersResult result);
}
