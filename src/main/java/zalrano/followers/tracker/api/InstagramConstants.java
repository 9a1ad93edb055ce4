package zalrano.followers.tracker.api;

public class InstagramConstants {
    /**
     * Cookie string made of ds_user_id and sessionid pairs separated by a semicolon.
     */
    public static String COOKIE = "ds_user_id=YOUR_USER_ID; sessionid=YOUR_SESSION_ID";

    /**
     * Base address of the private API that user info, followers, following and feed requests use.
     */
    public static String API_URL = "https://i.instagram.com/api/v1/";

    /**
     * Search address; the text searched for is appended.
     */
    public static String SEARCH_URL = "https://www.instagram.com/web/search/topsearch/?query=";
}
