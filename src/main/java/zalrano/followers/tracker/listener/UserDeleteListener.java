/*
 * Callback interface whose single method reports the username whose deletion has finished.
 */
package zalrano.followers.tracker.listener;

public interface UserDeleteListener {
    void userDeletionFinished(String username);
}
