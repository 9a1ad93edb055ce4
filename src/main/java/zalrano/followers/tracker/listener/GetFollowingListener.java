/*
 * Callback interface whose single method receives a following result, typed like the followers
 * one.
 */
package zalrano.followers.tracker.listener;

import zalrano.followers.tracker.api.InstagramGetUserFollowersResult;

public interface GetFollowingListener {
    void followingFinished(InstagramGetUserFollowersResult result);
}
