/*
 * Carries one post's like and comment counts and its images, set by Jackson from the keys that
 * match the setter names.
 */
package zalrano.followers.tracker.api;

import java.util.List;

/**
 * One post; a carousel post has its images in carousel_media instead of image_versions2.
 */
public class InstagramFeedItem {

    /**
     * Left at 0 when the answer lacks the key, as for any int field, and the same holds for
     * comment_count.
     */
    private int like_count;
    private int comment_count;
    /**
     * Stays null when the answer has no such key, so a reader must check it before asking for
     * image sizes.
     */
    private InstagramImageVersions_2 image_versions2;
    /**
     * Null unless the answer has the key; each entry carries its own image_versions2.
     */
    private List<InstagramCarouselMedia> carousel_media;

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public InstagramImageVersions_2 getImage_versions2() {
        return image_versions2;
    }

    public void setImage_versions2(InstagramImageVersions_2 image_versions2) {
        this.image_versions2 = image_versions2;
    }

    public List<InstagramCarouselMedia> getCarousel_media() {
        return carousel_media;
    }

    public void setCarousel_media(List<InstagramCarouselMedia> carousel_media) {
        this.carousel_media = carousel_media;
    }
}
