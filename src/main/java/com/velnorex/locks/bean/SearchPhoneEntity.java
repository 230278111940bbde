/*
 * Mutable holder for one phone-number record and the contact, area and carrier details attached to
 * it. Every field has a getter and setter, and toString prints all of them. Three constructors
 * build an empty record, a full record, or a full record without status, in which case status
 * stays 0. Nothing is validated or derived: each value is stored and returned exactly as given.
 */
package com.velnorex.locks.bean;

public class SearchPhoneEntity {

    /**
     * Plain int, so it reads 0 whenever the constructor without a status argument is used.
     */
    private int status;
    /**
     * Boxed, so it can be null, unlike contactsId, which is primitive and reads 0 when unset.
     */
    private Long id;
    private long contactsId;
    /**
     * Kept under its name as it stands, with getT_p and setT_p as its accessors.
     */
    private String t_p;
    private String type;
    private String name;
    private String avatar;
    private String address;
    private String operator;
    /**
     * tel_number, old_tel_number and format_tel_number are three separate strings. Setting one
     * never updates the others.
     */
    private String tel_number;
    private String type_label;
    private String belong_area;
    /**
     * Stored as text rather than a number; getReport_count returns it unchanged, null included.
     */
    private String report_count;
    /**
     * area_error_log and faild_error_log are plain ints that default to 0 and are never changed
     * except through their setters or constructors.
     */
    private int area_error_log;
    private String old_tel_number;
    private int faild_error_log;
    private String format_tel_number;
    private String country;
    /**
     * Its accessors sit above the constructors, but it is set by both full constructors and
     * printed last by toString.
     */
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Leaves every reference field null and status, contactsId and both error-log counters at 0.
     */
    public SearchPhoneEntity() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public String getT_p() {
        return t_p;
    }

    public void setT_p(String t_p) {
        this.t_p = t_p;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getTel_number() {
        return tel_number;
    }

    public void setTel_number(String tel_number) {
        this.tel_number = tel_number;
    }

    public String getType_label() {
        return type_label;
    }

    public void setType_label(String type_label) {
        this.type_label = type_label;
    }

    public String getBelong_area() {
        return belong_area;
    }

    public void setBelong_area(String belong_area) {
        this.belong_area = belong_area;
    }

    public String getReport_count() {
        return report_count;
    }

    public void setReport_count(String report_count) {
        this.report_count = report_count;
    }

    public int getArea_error_log() {
        return area_error_log;
    }

    public void setArea_error_log(int area_error_log) {
        this.area_error_log = area_error_log;
    }

    public String getOld_tel_number() {
        return old_tel_number;
    }

    public void setOld_tel_number(String old_tel_number) {
        this.old_tel_number = old_tel_number;
    }

    public int getFaild_error_log() {
        return faild_error_log;
    }

    public void setFaild_error_log(int faild_error_log) {
        this.faild_error_log = faild_error_log;
    }

    public String getFormat_tel_number() {
        return format_tel_number;
    }

    public void setFormat_tel_number(String format_tel_number) {
        this.format_tel_number = format_tel_number;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * String fields are wrapped in single quotes and numbers are not. A null string prints as
     * 'null' in quotes, while a null id prints as plain null.
     */
    @Override
    public String toString() {
        return "SearchPhoneEntity{" +
                "status=" + status +
                ", id=" + id +
                ", contactsId=" + contactsId +
                ", t_p='" + t_p + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", address='" + address + '\'' +
                ", operator='" + operator + '\'' +
                ", tel_number='" + tel_number + '\'' +
                ", type_label='" + type_label + '\'' +
                ", belong_area='" + belong_area + '\'' +
                ", report_count='" + report_count + '\'' +
                ", area_error_log=" + area_error_log +
                ", old_tel_number='" + old_tel_number + '\'' +
                ", faild_error_log=" + faild_error_log +
                ", format_tel_number='" + format_tel_number + '\'' +
                ", country='" + country + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }

    /**
     * Copies each argument into the field of the same name, in order, without checks, so nulls are
     * stored as given.
     */
    public SearchPhoneEntity(int status, Long id, long contactsId, String t_p, String type,
                             String name, String avatar, String address, String operator, String tel_number,
                             String type_label, String belong_area, String report_count, int area_error_log,
                             String old_tel_number, int faild_error_log, String format_tel_number,
                             String country, String tag) {
        this.status = status;
        this.id = id;
        this.contactsId = contactsId;
        this.t_p = t_p;
        this.type = type;
        this.name = name;
        this.avatar = avatar;
        this.address = address;
        this.operator = operator;
        this.tel_number = tel_number;
        this.type_label = type_label;
        this.belong_area = belong_area;
        this.report_count = report_count;
        this.area_error_log = area_error_log;
        this.old_tel_number = old_tel_number;
        this.faild_error_log = faild_error_log;
        this.format_tel_number = format_tel_number;
        this.country = country;
        this.tag = tag;
    }

    /**
     * Same as the constructor above but without status, which keeps its default of 0. Example:
     * passing id 5L and contactsId 9 gives status=0, id=5, contactsId=9 in toString.
     */
    public SearchPhoneEntity(Long id, long contactsId, String t_p, String type,
                             String name, String avatar, String address, String operator, String tel_number,
                             String type_label, String belong_area, String report_count, int area_error_log,
                             String old_tel_number, int faild_error_log, String format_tel_number,
                             String country, String tag) {
        this.id = id;
        this.contactsId = contactsId;
        this.t_p = t_p;
        this.type = type;
        this.name = name;
        this.avatar = avatar;
        this.address = address;
        this.operator = operator;
        this.tel_number = tel_number;
        this.type_label = type_label;
        this.belong_area = belong_area;
        this.report_count = report_count;
        this.area_error_log = area_error_log;
        this.old_tel_number = old_tel_number;
        this.faild_error_log = faild_error_log;
        this.format_tel_number = format_tel_number;
        this.country = country;
        this.tag = tag;
    }

    /**
     * Primitive long, so an unset contact reads 0 rather than null.
     */
    public long getContactsId() {
        return this.contactsId;
    }

    public void setContactsId(long contactsId) {
        this.contactsId = contactsId;
    }

    /**
     * Can return null; unboxing the result straight into a long would throw a
     * NullPointerException.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
