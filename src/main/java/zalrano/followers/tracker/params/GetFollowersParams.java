/*
 * Bundles a user id with a max id for a followers request; with no setters, both stay as given to
 * the constructor.
 */
package zalrano.followers.tracker.params;

public class GetFollowersParams {
    private String userId;
    private String maxIdOfFollowers;

    /**
     * Neither argument is checked, so null values pass straight through to the getters.
     */
    public GetFollowersParams(String userId, String maxIdOfFollowers) {
        this.userId = userId;
        this.maxIdOfFollowers = maxIdOfFollowers;
    }

    public String getUserId() {
        return userId;
    }

    public String getMaxIdOfFollowers() {
        return maxIdOfFollowers;
    }
}
