/*
 * Holds an error code and message, both fixed by the constructor.
 */
package com.windmill.sdk;

/**
 * 替身（stand-in）：广告 SDK 的错误信息。
 */
public class WindMillError {

    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
