package zalrano.followers.tracker.params;

public class GetFollowingParams {
    private String userId;
    /**
     * Carries only a user id, unlike GetFollowersParams, which adds maxIdOfFollowers.
     */
    public GetFollowingParams(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
