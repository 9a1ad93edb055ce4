package zalrano.followers.tracker.api;

/**
 * Answer to a user info request by username.
 */
public class InstagramSearchUsernameResult extends StatusResult {

    private InstagramUser user;

    public InstagramUser getUser() {
        return user;
    }

    public void setUser(InstagramUser user) {
        this.user = user;
    }
}
