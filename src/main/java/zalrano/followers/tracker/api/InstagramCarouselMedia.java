/*
 * Holds the image sizes of one carousel entry, set by Jackson through the setter named after the
 * answer's image_versions2 key.
 */
package zalrano.followers.tracker.api;

/**
 * One image of a carousel post.
 */
public class InstagramCarouselMedia {

    private InstagramImageVersions_2 image_versions2;

    public InstagramImageVersions_2 getImage_versions2() {
        return image_versions2;
    }

    public void setImage_versions2(InstagramImageVersions_2 image_versions2) {
        this.image_versions2 = image_versions2;
    }
}
