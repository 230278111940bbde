/*
 * Draws an animated white checkmark that redraws itself about every 10 ms. The fields carry the
 * animation state from frame to frame. First a ring sweeps in over ten frames. Then the short
 * stroke of the hook grows one pixel per frame down and to the right. Then the long stroke grows
 * 15 pixels per frame up and to the right. The listener is told once, when the long stroke has
 * passed the radius.
 */
package com.velnorex.locks.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DrawHookView extends View {

    private boolean mIsCheck = false;
    private int progress = 0;
    private int line1_x = 0;
    private int line1_y = 0;
    private int line2_x = 0;
    private int line2_y = 0;


    public DrawHookView(Context context) {
        super(context);
    }

    public DrawHookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawHookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Progress reaches 100 on the tenth frame and keeps rising; a sweep of 360 degrees or more
        // still draws a full circle.
        progress = progress+10;
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        int line_start_x = getWidth() / 2;
        // The centre is (width/2, width/2), so the drawing assumes the view is at least as tall as
        // it is wide.
        int line_start_y = line_start_x;
        // Example: at width 200 the centre is 100, the hook starts at x = 60, the radius is 95 and
        // the short stroke stops at 31.
        int line_x = line_start_x - getWidth() / 5;
        int line_y = line_start_y;
        int radius = getWidth() / 2 - 5;
        RectF oval = new RectF(line_start_x - radius - 1, line_start_y - radius - 1, line_start_x + radius + 1, line_start_y + radius + 1);
        canvas.drawArc(oval, 235, progress * -360 / 100, false, paint);
        if (progress>=100) {
            if(line1_x < radius/3) {
                line1_x ++;
                line1_y ++;
            }
                canvas.drawLine(line_x, line_y, line_x + line1_x, line_y + line1_y, paint);


            // Both line1 coordinates are bumped past radius/3 here, so this block runs only once
            // and the short stroke stops growing.
            if(line1_x == radius/3) {
                line2_x = line1_x;
                line2_y = line1_y;
                line1_x++;
                line1_y++;
            }
            // With radius 95, line2_x runs 31, 46, 61, 76, 91, 106 and then stops.
            if (line1_x >= radius/3 &&line2_x<=radius) {
                line2_x = line2_x + 15;
                line2_y = line2_y - 15;
            }
            canvas.drawLine(line_x + line1_x-1, line_y + line1_y, line_x + line2_x, line_y + line2_y, paint);

            // mIsCheck stops a second callback. While no listener is set, nothing fires and the
            // flag stays false.
            if (line2_x > radius && listener != null&&!mIsCheck) {
                 System.out.println("DrawHookView.onDraw");
                listener.Check(true);
                mIsCheck = true;
            }

        }

        // The frame is rescheduled on every draw, even after the animation ends.
        postInvalidateDelayed(10);

    }


    /**
     * 自定义CheckBox回调接口
     */
    public interface MyCheckListener{
         void Check(boolean isCheck);

    }

    public MyCheckListener listener;

    public void setMycheckListener(MyCheckListener listener){
        this.listener = listener;
    }

}
