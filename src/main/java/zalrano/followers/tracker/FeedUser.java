package zalrano.followers.tracker;

/**
 * A saved account as its feed card shows it: username, picture address and whether it is private.
 */
public class FeedUser {

    private String username;
    private String pp;
    private boolean isPrivate;

    public FeedUser(String username, String pp, boolean isPrivate) {
        this.username = username;
        this.pp = pp;
        this.isPrivate = isPrivate;
    }

    public String getUsername() {
        return username;
    }

    public String getPp() {
        return pp;
    }

    public boolean isPrivate() {
        return isPrivate;
    }
}
