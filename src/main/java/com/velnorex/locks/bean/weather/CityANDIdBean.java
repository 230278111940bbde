package com.velnorex.locks.bean.weather;

/**
 * City name and id of the OpenWeatherMap current-weather reply.
 */
public class CityANDIdBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
