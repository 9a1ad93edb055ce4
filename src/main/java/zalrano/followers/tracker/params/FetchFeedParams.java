/*
 * Holds a list of usernames for a feed fetch and exposes it through one getter.
 */
package zalrano.followers.tracker.params;

import java.util.ArrayList;

public class FetchFeedParams {
    private ArrayList<String> usernames;

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through getUsernames.
     */
    public FetchFeedParams(ArrayList<String> usernames) {
        this.usernames = usernames;
    }

    public ArrayList<String> getUsernames() {
        return usernames;
    }
}
