/*
 * Immutable login result returned by the SdkBackend logins and kept by LoginImpl as the current
 * user. pay sends user_id to the backend, and timestamp is in seconds.
 */
package com.brireren.sdk.bean;

/**
 * 登录用户
 */
public class User {
    private String user_id;
    private long timestamp;//登录时间（秒）
    private String sdk_flag;//渠道标识

    public User(String user_id, long timestamp, String sdk_flag) {
        this.user_id = user_id;
        this.timestamp = timestamp;
        this.sdk_flag = sdk_flag;
    }

    public String getUser_id() {
        return user_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSdk_flag() {
        return sdk_flag;
    }
}
