package com.velnorex.locks.bean.mode;

/**
 * One unlock mode of the "modeData" list. type: 0 built in, 1 downloaded, 2 downloadable,
 * 3 downloading; progress is the download percent. Neither comes from the JSON.
 */
public class ModeEntry {
    private String mode_id;
    private String mode_zip;
    private String mode_img;
    private int type;
    private int progress;

    public String getModeId() {
        return mode_id;
    }

    public void setModeId(String modeId) {
        this.mode_id = modeId;
    }

    /**
     * URL of the mode's zip.
     */
    public String getModeZip() {
        return mode_zip;
    }

    /**
     * URL of the preview image.
     */
    public String getModeImg() {
        return mode_img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
