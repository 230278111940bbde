/*
 * Wraps a list of NewThemeBean under data. The list is null until setData is called.
 */
package com.velnorex.locks.bean;

import java.util.List;

public class NewThemesBean {

    private List<NewThemeBean> data;

    public List<NewThemeBean> getData() {
        return data;
    }

    public void setData(List<NewThemeBean> data) {
        this.data = data;
    }

}
