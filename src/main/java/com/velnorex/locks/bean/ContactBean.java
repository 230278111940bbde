package com.velnorex.locks.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * One contact; setPhone adds a number, so a contact keeps all its numbers.
 */
public class ContactBean {
    private String name;
    private Bitmap avatar;
    private List<String> phone = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone.add(phone);
    }
}
