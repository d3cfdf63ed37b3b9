/*
 * One name/value string pair from an ApiResponse, with getters only.
 */
package com.draravex.video.status.downloader.model;

public class ApiValue {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
