package zalrano.followers.tracker.api;

/**
 * The account that a search hit names.
 */
public class InstagramSearchResultUser extends InstagramUserSummary {
}
