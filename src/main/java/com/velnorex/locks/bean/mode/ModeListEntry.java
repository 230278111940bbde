/*
 * Wraps a list of ModeEntry objects behind getList and setList; the list is stored as given and
 * starts null.
 */
package com.velnorex.locks.bean.mode;

import java.util.List;

/**
 * com.velnorex.locks.bean.mode.ModeListEntry
 */
public class ModeListEntry {

    private List<ModeEntry> modeData;

    public List<ModeEntry> getList() {
        return modeData;
    }

    public void setList( List<ModeEntry> modeData) {
        this.modeData = modeData;
    }

}
