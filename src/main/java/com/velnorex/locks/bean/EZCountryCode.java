package com.velnorex.locks.bean;

/**
 * One entry of raw/countrycodenew: name, dialling code and ISO codes such as "US/USA".
 */
public class EZCountryCode {
    private String country_name;
    private String country_code;
    private String iso_code;

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getIso_code() {
        return iso_code;
    }

    public void setIso_code(String iso_code) {
        this.iso_code = iso_code;
    }
}
