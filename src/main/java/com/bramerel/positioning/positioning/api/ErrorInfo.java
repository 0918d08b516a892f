/*
 * An error reported to positioning listeners: a code (101 network, 102 location permission, 103
 * Wi-Fi, 104 location mode, 105 missing sensors, 106 no indoor/outdoor support, 107 not
 * authorised, 108 warning, or the server's own code) and a message. Every code but 108 stops the
 * engine.
 */
package com.bramerel.positioning.positioning.api;

public class ErrorInfo {

    private final int errorCode;
    private final String errorMessage;

    public ErrorInfo(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
