package zalrano.followers.tracker.api;

import java.util.List;

/**
 * One page of a user's posts; next_max_id asks for the next page.
 */
public class InstagramFeedResult extends StatusResult {

    private List<InstagramFeedItem> items;
    private String next_max_id;

    public List<InstagramFeedItem> getItems() {
        return items;
    }

    public void setItems(List<InstagramFeedItem> items) {
        this.items = items;
    }

    public String getNext_max_id() {
        return next_max_id;
    }

    public void setNext_max_id(String next_max_id) {
        this.next_max_id = next_max_id;
    }
}
