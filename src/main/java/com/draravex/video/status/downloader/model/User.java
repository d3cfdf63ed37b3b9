/*
 * A user summary from the user list and search endpoints: id, name, image, thum and label, exposed
 * read-only.
 */
package com.draravex.video.status.downloader.model;

public class User {
    private Integer id;
    private String name;
    private String image;
    private String thum;
    private String label;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getThum() {
        return thum;
    }

    public String getLabel() {
        return label;
    }

}
