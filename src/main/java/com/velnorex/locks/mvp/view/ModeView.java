/*
 * Mode screen contract: show the mode list, hide loading, and replace one ModeEntry at a given
 * position.
 */
package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.mode.ModeEntry;

import java.util.List;

public interface ModeView  extends ContextProvider{
    public void hideLoading();

    public void showModeList(List<ModeEntry> modeEntries);

    public void updateMode(int position ,ModeEntry modeEntry);
}
