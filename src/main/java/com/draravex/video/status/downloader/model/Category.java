/*
 * A category from the category endpoints. The server supplies id, title and image, while selected
 * is a local flag that starts false and has a setter.
 */
package com.draravex.video.status.downloader.model;

public class Category {
    private Integer id;
    private String title;
    private String image;
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
