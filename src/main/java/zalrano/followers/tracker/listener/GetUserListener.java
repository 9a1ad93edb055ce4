/*
 * Callback interface whose single method receives the InstagramUser that was looked up.
 */
package zalrano.followers.tracker.listener;

import zalrano.followers.tracker.api.InstagramUser;

public interface GetUserListener {
    void userFinished(InstagramUser user);
}
