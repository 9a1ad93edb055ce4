package zalrano.followers.tracker.api;

import java.io.Serializable;

/**
 * One size of an image, found by its address.
 */
public class InstagramCandidate implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
