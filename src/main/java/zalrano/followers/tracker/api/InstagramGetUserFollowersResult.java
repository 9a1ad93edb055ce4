package zalrano.followers.tracker.api;

import java.util.List;

/**
 * One page of followers or following; next_max_id asks for the next page and is null on the last.
 */
public class InstagramGetUserFollowersResult extends StatusResult {

    private List<InstagramUserSummary> users;
    private String next_max_id;

    public List<InstagramUserSummary> getUsers() {
        return users;
    }

    public void setUsers(List<InstagramUserSummary> users) {
        this.users = users;
    }

    public String getNext_max_id() {
        return next_max_id;
    }

    public void setNext_max_id(String next_max_id) {
        this.next_max_id = next_max_id;
    }
}
