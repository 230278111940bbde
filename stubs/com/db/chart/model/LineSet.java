// Stand-in for WilliamChart's com.db.chart.model.LineSet (the library is not served here): the points
// of one line and how it is drawn.
package com.db.chart.model;

import java.util.ArrayList;
import java.util.List;

public class LineSet {
    private final List<Point> points = new ArrayList<>();
    private int color = 0xFF000000;
    private int begin;
    private int dotsColor = 0xFF000000;
    private boolean smooth;
    private float dotsRadius;
    private float thickness = 1f;

    public void addPoint(Point point) {
        points.add(point);
    }

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    /** Index of the first point the line is drawn from. */
    public LineSet beginAt(int index) {
        begin = index;
        return this;
    }

    public LineSet setDotsColor(int color) {
        dotsColor = color;
        return this;
    }

    public LineSet setSmooth(boolean smooth) {
        this.smooth = smooth;
        return this;
    }

    public LineSet setDotsRadius(float radius) {
        dotsRadius = radius;
        return this;
    }

    public LineSet setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    public List<Point> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public int getBegin() {
        return begin;
    }

    public int getDotsColor() {
        return dotsColor;
    }

    public boolean isSmooth() {
        return smooth;
    }

    public float getDotsRadius() {
        return dotsRadius;
    }

    public float getThickness() {
        return thickness;
    }
}
