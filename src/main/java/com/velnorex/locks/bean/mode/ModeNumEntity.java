/*
 * Describes a theme's numeric-keypad artwork: a theme id plus a NumberInfo. The NumberInfo holds
 * default and selected background image paths for each digit key and each indicator, and the
 * normal and pressed images of the cancel key. Field names mirror the keys of the sample JSON in
 * the comments, which lists ten digit entries and three indicators; nothing in the code enforces
 * those counts, so readers of the lists must check their size. Getters return the stored
 * reference, so a list obtained from getNumberInfos can be changed in place.
 */
package com.velnorex.locks.bean.mode;

import java.util.List;

/**
 * com.velnorex.locks.bean.mode.ModeNumEntity
 */
public class ModeNumEntity {


    /**
     * themeId : xxx
     * numberInfo : {"numberInfos":[{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"}],"indicatorInfos":[{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"}],"cancelNormalfilePath":"xxx","cancelPressfilePath":"xxx"}
     */

    private String themeId;
    /**
     * numberInfos : [{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"}]
     * indicatorInfos : [{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"},{"defaultbgfilePath":"xxx","selectedbgfilePath":"xxx"}]
     * cancelNormalfilePath : xxx
     * cancelPressfilePath : xxx
     */

    private NumberInfo numberInfo;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    /**
     * Returns null until setNumberInfo is called, so callers must check before reading any paths.
     */
    public NumberInfo getNumberInfo() {
        return numberInfo;
    }

    public void setNumberInfo(NumberInfo numberInfo) {
        this.numberInfo = numberInfo;
    }

    /**
     * Because it is a static nested class, it can be created without a ModeNumEntity. It groups
     * the per-key and per-indicator lists with the cancel key's two image paths.
     */
    public static class NumberInfo {
        private String cancelNormalfilePath;
        private String cancelPressfilePath;
        /**
         * defaultbgfilePath : xxx
         * selectedbgfilePath : xxx
         */

        private List<NumberInfos> numberInfos;
        /**
         * defaultbgfilePath : xxx
         * selectedbgfilePath : xxx
         */

        private List<IndicatorInfos> indicatorInfos;

        public String getCancelNormalfilePath() {
            return cancelNormalfilePath;
        }

        public void setCancelNormalfilePath(String cancelNormalfilePath) {
            this.cancelNormalfilePath = cancelNormalfilePath;
        }

        public String getCancelPressfilePath() {
            return cancelPressfilePath;
        }

        public void setCancelPressfilePath(String cancelPressfilePath) {
            this.cancelPressfilePath = cancelPressfilePath;
        }

        /**
         * The sample holds three indicator entries. Returns null if never set.
         */
        public List<IndicatorInfos> getIndicatorInfos() {
            return indicatorInfos;
        }

        public void setIndicatorInfos(List<IndicatorInfos> indicatorInfos) {
            this.indicatorInfos = indicatorInfos;
        }

        public List<NumberInfos> getNumberInfos() {
            return numberInfos;
        }

        public void setNumberInfos(List<NumberInfos> numberInfos) {
            this.numberInfos = numberInfos;
        }

        /**
         * Declared as an inner (non-static) class, so each instance holds a reference to an
         * enclosing NumberInfo. Outside NumberInfo it must be created as numberInfo.new
         * NumberInfos(). IndicatorInfos below is static and has no such tie.
         */
        public class NumberInfos {
            private String defaultbgfilePath;
            private String selectedbgfilePath;
            /**
             * An extra flag beyond the sample JSON keys. It defaults to false when no value is
             * set, and its accessors follow the bean naming isDrawText/setDrawText.
             */
            private boolean isDrawText;

            public boolean isDrawText() {
                return isDrawText;
            }

            public void setDrawText(boolean drawText) {
                isDrawText = drawText;
            }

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
         * Has the same two paths as NumberInfos, one for the default state and one for the
         * selected state, but it is static and has no drawText flag.
         */
        public static class IndicatorInfos {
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
    }
}
