// Stand-in for WilliamChart's com.db.chart.view.ChartView (the library is not served here): the value
// range, grid, axes and labels that a chart draws its line sets in.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.db.chart.model.LineSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartView extends View {

    public enum GridType {
        FULL, VERTICAL, HORIZONTAL, NONE
    }

    protected final List<LineSet> data = new ArrayList<>();
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasXAxis = true;
    private boolean hasYAxis = true;
    private boolean xyVisible = true;
    private float borderSpacing;
    private int minValue = 0;
    private int maxValue = 100;
    private int step = 10;
    private GridType gridType = GridType.NONE;
    private Paint gridPaint;
    // The inner area the values are mapped to, worked out on each draw.
    private float left, top, right, bottom;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setColor(0xFF000000);
        axisPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void reset() {
        data.clear();
        invalidate();
    }

    public void addData(LineSet set) {
        data.add(set);
    }

    public ChartView setXAxis(boolean hasAxis) {
        hasXAxis = hasAxis;
        return this;
    }

    public ChartView setYAxis(boolean hasAxis) {
        hasYAxis = hasAxis;
        return this;
    }

    /** Space in pixels kept between the view's padding and the drawn values. */
    public ChartView setBorderSpacing(float spacing) {
        borderSpacing = spacing;
        return this;
    }

    /** Values from min (bottom) to max (top); the y labels and horizontal grid lines go every step. */
    public ChartView setAxisBorderValues(int min, int max, int step) {
        minValue = min;
        maxValue = max;
        this.step = step;
        return this;
    }

    public ChartView setGrid(GridType type, Paint paint) {
        gridType = type;
        gridPaint = paint;
        return this;
    }

    /** Whether the x labels (point labels) and y labels (step values) are drawn. */
    public ChartView setXYvisible(boolean visible) {
        xyVisible = visible;
        return this;
    }

    public void show() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        left = getPaddingLeft() + borderSpacing;
        top = getPaddingTop() + borderSpacing;
        right = getWidth() - getPaddingRight() - borderSpacing;
        bottom = getHeight() - getPaddingBottom() - borderSpacing;
        int count = data.isEmpty() ? 0 : data.get(0).getPoints().size();
        if (xyVisible) {
            bottom -= axisPaint.getTextSize() * 1.5f;
            left += axisPaint.measureText(String.valueOf(maxValue)) + borderSpacing;
            for (int v = minValue; v <= maxValue; v += step) {
                canvas.drawText(String.valueOf(v), getPaddingLeft(), getY(v), axisPaint);
            }
            for (int i = 0; i < count; i++) {
                String label = data.get(0).getPoints().get(i).getLabel();
                canvas.drawText(label, getX(i, count) - axisPaint.measureText(label) / 2, getHeight() - getPaddingBottom(), axisPaint);
            }
        }
        if (gridType == GridType.FULL || gridType == GridType.HORIZONTAL) {
            for (int v = minValue; v <= maxValue; v += step) {
                canvas.drawLine(left, getY(v), right, getY(v), gridPaint);
            }
        }
        if (gridType == GridType.FULL || gridType == GridType.VERTICAL) {
            for (int i = 0; i < count; i++) {
                canvas.drawLine(getX(i, count), top, getX(i, count), bottom, gridPaint);
            }
        }
        if (hasXAxis) {
            canvas.drawLine(left, bottom, right, bottom, axisPaint);
        }
        if (hasYAxis) {
            canvas.drawLine(left, top, left, bottom, axisPaint);
        }
        onDrawChart(canvas, data);
    }

    /** Draws the sets inside the area set up by onDraw; getX and getY place their points. */
    protected abstract void onDrawChart(Canvas canvas, List<LineSet> data);

    /** The centre of the index-th of count equal columns. */
    protected float getX(int index, int count) {
        return left + (right - left) * (index + 0.5f) / count;
    }

    protected float getY(float value) {
        return bottom - (value - minValue) / (maxValue - minValue) * (bottom - top);
    }
}
