/*
 * Holds one account's profile fields as the user info answer gives them, with Jackson setting each
 * field through the setter whose name matches a key. MainActivity's feed task takes the picture
 * address and the privacy flag from it to build each FeedUser.
 */
package zalrano.followers.tracker.api;

/**
 * A whole profile with its counts, as user info answers it.
 */
public class InstagramUser {

    /**
     * Kept as a long, so an id above the int limit of 2147483647 still fits.
     */
    private long pk;
    private String full_name;
    /**
     * The feed task reads this object's url as the card's picture address.
     */
    private InstagramCandidate hd_profile_pic_url_info;
    /**
     * Each count stays 0 when its key is missing from the answer.
     */
    private int follower_count;
    private int following_count;
    private int media_count;
    private boolean is_private;

    public long getPk() {
        return pk;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public InstagramCandidate getHd_profile_pic_url_info() {
        return hd_profile_pic_url_info;
    }

    public void setHd_profile_pic_url_info(InstagramCandidate hd_profile_pic_url_info) {
        this.hd_profile_pic_url_info = hd_profile_pic_url_info;
    }

    public int getFollower_count() {
        return follower_count;
    }

    public void setFollower_count(int follower_count) {
        this.follower_count = follower_count;
    }

    public int getFollowing_count() {
        return following_count;
    }

    public void setFollowing_count(int following_count) {
        this.following_count = following_count;
    }

    public int getMedia_count() {
        return media_count;
    }

    public void setMedia_count(int media_count) {
        this.media_count = media_count;
    }

    /**
     * Jackson removes the leading "is" from this getter's name, giving the property is_private,
     * which matches the setter and the answer's key.
     */
    public boolean isIs_private() {
        return is_private;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }
}
