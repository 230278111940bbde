/*
 * Holds an id and a name as two strings, set through the two-argument constructor or the setters.
 * The no-argument constructor leaves both null. The accessors keep the field names, as getMTempId
 * and getMTempName.
 */
package com.velnorex.locks.bean;

public class TempBean {
    private String mTempId;
    private String mTempName;

    public TempBean(String mTempId, String mTempName) {
        this.mTempId = mTempId;
        this.mTempName = mTempName;
    }

    public TempBean() {
    }

    public String getMTempId() {
        return mTempId;
    }

    public void setMTempId(String mTempId) {
        this.mTempId = mTempId;
    }

    public String getMTempName() {
        return mTempName;
    }

    public void setMTempName(String mTempName) {
        this.mTempName = mTempName;
    }
}
