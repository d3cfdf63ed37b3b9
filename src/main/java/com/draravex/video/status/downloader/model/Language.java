/*
 * A content language from language/all/, with an id, a name and an image. selected is a local flag
 * that starts false and can be toggled.
 */
package com.draravex.video.status.downloader.model;

public class Language {
    private Integer id;
    private String language;
    private String image;
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public String getLanguage() {
        return language;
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
