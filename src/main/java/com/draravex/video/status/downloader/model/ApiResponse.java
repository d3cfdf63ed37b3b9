/*
 * Reply of the form and upload endpoints: a numeric code, a message and ApiValue name/value pairs,
 * exposed read-only.
 */
package com.draravex.video.status.downloader.model;

import java.util.List;

public class ApiResponse {
    private Integer code;
    private String message;
    private List<ApiValue> values;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ApiValue> getValues() {
        return values;
    }

}
