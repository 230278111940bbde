/*
 * Describes a theme's line-drawing settings: a theme id, the width of the drawn line, a pair of
 * image paths for default and selected state, and the line colour as separate red, green, blue and
 * alpha values. Field names follow the sample JSON in the comment above.
 */
package com.velnorex.locks.bean.mode;

/**
 * com.velnorex.locks.bean.mode.ModePreEntity
 */
public class ModePreEntity {


    /**
     * themeId : xxx
     * drawLineSize : 5
     * numberInfo : {"defaultbgfilePath":"xx","selectedbgfilePath":"xx"}
     * drawlineColor : {"R":255,"G":200,"B":100,"alpha":255}
     */

    private String themeId;
    /**
     * A plain int with no range check. The sample value is 5, and this class does not fix its
     * unit.
     */
    private int drawLineSize;
    /**
     * defaultbgfilePath : xx
     * selectedbgfilePath : xx
     */

    private NumberInfo numberInfo;
    /**
     * R : 255
     * G : 200
     * B : 100
     * alpha : 255
     */

    private DrawlineColor drawlineColor;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public int getDrawLineSize() {
        return drawLineSize;
    }

    public void setDrawLineSize(int drawLineSize) {
        this.drawLineSize = drawLineSize;
    }

    public NumberInfo getNumberInfo() {
        return numberInfo;
    }

    public void setNumberInfo(NumberInfo numberInfo) {
        this.numberInfo = numberInfo;
    }

    public DrawlineColor getDrawlineColor() {
        return drawlineColor;
    }

    public void setDrawlineColor(DrawlineColor drawlineColor) {
        this.drawlineColor = drawlineColor;
    }

    /**
     * An inner (non-static) class like DrawlineColor, so instances need an enclosing ModePreEntity
     * and are created as entity.new NumberInfo().
     */
    public class NumberInfo {
        private String defaultbgfilePath;
        private String selectedbgfilePath;

        public String getDefaultbgfilePath() {
            return defaultbgfilePath;
        }

        public void setDefaultbgfilePath(String defaultbgfilePath) {
            this.defaultbgfilePath = defaultbgfilePath;
        }

        public String getSelectedbgfilePath() {
            return selectedbgfilePath;
        }

        public void setSelectedbgfilePath(String selectedbgfilePath) {
            this.selectedbgfilePath = selectedbgfilePath;
        }
    }

    /**
     * Each channel is a separate int with no clamping. The sample gives R 255, G 200, B 100 and
     * alpha 255, keeping each within 0–255, but nothing here stops values outside that range.
     */
    public class DrawlineColor {
        private int R;
        private int G;
        private int B;
        private int alpha;

        public int getR() {
            return R;
        }

        public void setR(int R) {
            this.R = R;
        }

        public int getG() {
            return G;
        }

        public void setG(int G) {
            this.G = G;
        }

        public int getB() {
            return B;
        }

        public void setB(int B) {
            this.B = B;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }
    }
}
