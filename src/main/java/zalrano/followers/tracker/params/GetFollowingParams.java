package zalrano.followers.tracker.params;

public class GetFollowingParams {
    private String userId;
    private String maxIdOfFollowing;
    /**
     * Carries a user id and, like GetFollowersParams, the max id of the page to fetch.
     */
    public GetFollowingParams(String userId, String maxIdOfFollowing) {
        this.userId = userId;
        this.maxIdOfFollowing = maxIdOfFollowing;
    }

    public String getUserId() {
        return userId;
    }

    public String getMaxIdOfFollowing() {
        return maxIdOfFollowing;
    }
}
