package com.draravex.video.status.downloader.model;

import java.util.List;

public class ApiResponse {
    private Integer code;
    private String message;
    private List<ApiValue> values;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ApiValue> getValues() {
        return values;
    }

    public void setValues(List<ApiValue> values) {
        this.values = values;
    }

}
