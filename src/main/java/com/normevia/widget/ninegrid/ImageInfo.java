package com.normevia.widget.ninegrid;

/**
 * One picture of a nine-grid: the thumbnail shown in the grid and the full image for the viewer.
 */
public class ImageInfo {
    public String thumbnailUrl;
    public String bigImageUrl;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
