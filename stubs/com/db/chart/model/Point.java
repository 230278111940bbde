// Stand-in for WilliamChart's com.db.chart.model.Point (the library is not served here): a labelled value.
package com.db.chart.model;

public class Point {
    final String label;
    final float value;
    boolean visible = true;

    public Point(String label, float value) {
        this.label = label;
        this.value = value;
    }

    /** Whether the dot (or the chart's symbol) is drawn at this point. */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public boolean isVisible() {
        return visible;
    }
}
