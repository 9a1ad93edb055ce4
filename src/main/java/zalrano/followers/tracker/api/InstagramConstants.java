package zalrano.followers.tracker.api;

public class InstagramConstants {
    /**
     * Cookie string made of ds_user_id and sessionid pairs separated by a semicolon.
     */
    public static String COOKIE = "ds_user_id=YOUR_USER_ID; sessionid=YOUR_SESSION_ID";
}
