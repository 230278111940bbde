package com.velnorex.locks.bean;

/**
 * server_time.php reply: {"timestamp":"<epoch seconds>"}.
 */
public class ServiceTimeEntity {
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }
}
