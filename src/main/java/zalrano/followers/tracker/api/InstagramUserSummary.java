/*
 * Holds the three fields that list entries and search hits carry for an account. The main screen
 * copies a search hit's fields into a UserRow.
 */
package zalrano.followers.tracker.api;

/**
 * One account in a followers or following list.
 */
public class InstagramUserSummary {

    private String username;
    private String full_name;
    /**
     * Stays null if the answer lacks the key, and that null is passed on into the UserRow built
     * from it.
     */
    private String profile_pic_url;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getProfile_pic_url() {
        return profile_pic_url;
    }

    public void setProfile_pic_url(String profile_pic_url) {
        this.profile_pic_url = profile_pic_url;
    }
}
