/*
 * Body of POST v1/logging: one "sequence,text" log line.
 */
package com.bramerel.positioning.positioning.model.dto;

public class LogRequestBody {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
