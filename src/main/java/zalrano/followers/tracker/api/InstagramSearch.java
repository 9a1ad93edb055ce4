package zalrano.followers.tracker.api;

import java.util.List;

/**
 * Answer to a search by text: the matching accounts, in order.
 */
public class InstagramSearch extends StatusResult {

    private List<InstagramSearchResult> users;

    public List<InstagramSearchResult> getUsers() {
        return users;
    }

    public void setUsers(List<InstagramSearchResult> users) {
        this.users = users;
    }
}
