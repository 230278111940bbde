// Stand-in for WilliamChart's com.db.chart.view.LineChartView (the library is not served here): draws
// each line set as a line with a dot, or the given symbol, at each visible point.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.db.chart.model.LineSet;
import com.db.chart.model.Point;

import java.util.List;

public class LineChartView extends ChartView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable symbol;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drawn instead of the dot at each visible point, sized to the set's dot radius. */
    public void setSymbol(Drawable symbol) {
        this.symbol = symbol;
        invalidate();
    }

    @Override
    protected void onDrawChart(Canvas canvas, List<LineSet> data) {
        for (LineSet set : data) {
            List<Point> points = set.getPoints();
            int count = points.size();
            Path path = new Path();
            for (int i = set.getBegin(); i < count; i++) {
                float x = getX(i, count);
                float y = getY(points.get(i).getValue());
                if (i == set.getBegin()) {
                    path.moveTo(x, y);
                } else if (set.isSmooth()) {
                    float prevX = getX(i - 1, count);
                    float prevY = getY(points.get(i - 1).getValue());
                    path.cubicTo((prevX + x) / 2, prevY, (prevX + x) / 2, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getThickness());
            canvas.drawPath(path, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getDotsColor());
            float r = set.getDotsRadius();
            for (int i = set.getBegin(); i < count; i++) {
                if (!points.get(i).isVisible()) {
                    continue;
                }
                float x = getX(i, count);
                float y = getY(points.get(i).getValue());
                if (symbol != null) {
                    symbol.setBounds((int) (x - r), (int) (y - r), (int) (x + r), (int) (y + r));
                    symbol.draw(canvas);
                } else {
                    canvas.drawCircle(x, y, r, paint);
                }
            }
        }
    }
}
