package com.velnorex.locks.bean.weather;

/**
 * ip-api.com/json reply: the public IP and its position.
 */
public class IPBean {
    private String query;
    private double lat;
    private double lon;

    public String getQuery() {
        return query;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
