/*
 * A search hit that adds a position and an InstagramSearchResultUser to the fields StatusResult
 * carries, with plain getters and setters for both.
 */
package zalrano.followers.tracker.api;

public class InstagramSearchResult extends StatusResult {

    private int position;
    private InstagramSearchResultUser user;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public InstagramSearchResultUser getUser() {
        return user;
    }

    public void setUser(InstagramSearchResultUser user) {
        this.user = user;
    }
}
