/*
 * One slide from slide/all/, holding only a title and an image string.
 */
package com.draravex.video.status.downloader.model;

public class Slide {
    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

}
