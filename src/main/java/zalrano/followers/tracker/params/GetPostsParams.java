package zalrano.followers.tracker.params;

public class GetPostsParams {
    private String userId;
    private String maxId;

    /**
     * A null or empty max id asks for the first page of posts.
     */
    public GetPostsParams(String userId, String maxId) {
        this.userId = userId;
        this.maxId = maxId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMaxId() {
        return maxId;
    }
}
