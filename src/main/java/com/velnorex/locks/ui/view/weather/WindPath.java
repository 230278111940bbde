/*
 * Draws a spinning wind turbine: a white hub circle plus three identical blades spaced 120 degrees
 * apart, all sized from a 496-unit reference. onMeasure squares the view to its smaller side and
 * then computes the blade geometry, so drawing depends on a measure pass having run. start applies
 * a repeating rotation whose period gets shorter as the value given to setWindvelocity grows, and
 * cancel stops it.
 */
package com.velnorex.locks.ui.view.weather;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class WindPath extends View {
    /**
     * 圆心坐标
     */
    private float cx;
    private float cy;
    /**
     * 贝塞尔的属性
     */
    private float start_x, start_y;
    private float cubicCtrl1X, cubicCtrl1Y;
    private float cubicCtrl2X, cubicCtrl2Y;
    private float endX, endY;
    private float ctrlX, ctrlY;

    private float width;
    private float height;
    private Paint paint;
    private RotateAnimation rotateAnimation;
    /**
     * Speed value, kept between 1 and 17 by setWindvelocity and read only by start.
     */
    private int Windvelocity =1;
    public WindPath(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Windvelocity = 1;
        intidata();
    }

    /**
     * The four-argument View constructor exists only from API 21 on, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WindPath(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Windvelocity = 1;
        intidata();
    }

    public WindPath(Context context) {
        this(context, null);
    }

    public WindPath(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void intidata() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        //旋转动画
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // FillAfter keeps the last rotation applied after the animation ends.
        rotateAnimation.setFillAfter(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Both sides become the smaller one, so a 600 by 400 spec yields a 400 by 400 view and all
        // geometry can use width alone.
        if (height > width) {
            height = width;
        } else {
            width = height;
        }
        init();

        setMeasuredDimension((int) width, (int) height);
    }

    /**
     * Blade geometry from width: at width 496 the blade starts at (248, 228), curves through
     * controls (268, 198) and (268, 188) to the top centre (248, 0), and returns through (238,
     * 99), with ctrlY taken as half of cubicCtrl1Y.
     */
    private void init() {
        start_x = width / 2.0f;
        start_y = width / 2.0f - scaled(20);

        cubicCtrl1X = width / 2.0f + scaled(20);
        cubicCtrl1Y = width / 2.0f - scaled(50);

        cubicCtrl2X = width / 2.0f + scaled(20);
        cubicCtrl2Y = width / 2.0f - scaled(60);

        endX = width / 2.0f;
        endY = 0f;

        ctrlX = width / 2.0f - scaled(10);
        ctrlY = cubicCtrl1Y / 2.0f;

        cx = width / 2.0f;
        cy = width / 2.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Save and restore undo the two 120-degree rotations that drawPath leaves on the canvas.
        canvas.save();
        drawCircle(canvas);
        drawPath(canvas);
        canvas.restore();
    }

    private void drawCircle(Canvas canvas) {
        //绘制圆
        canvas.drawCircle(cx, cy, scaled(20), paint);
    }

    private void drawPath(Canvas canvas) {

        // The path is rebuilt on each draw from the points init stored.
        Path cubic = new Path();
        cubic.moveTo(start_x, start_y);

        cubic.cubicTo(cubicCtrl1X, cubicCtrl1Y, cubicCtrl2X, cubicCtrl2Y, endX, endY);
        cubic.quadTo(ctrlX, ctrlY, start_x, start_y);


        canvas.drawPath(cubic, paint);
        // Rotations accumulate, so the three copies sit at 0, 120 and 240 degrees around the hub.
        canvas.rotate(120, cx, cy);
        canvas.drawPath(cubic, paint);
        canvas.rotate(120, cx, cy);
        canvas.drawPath(cubic, paint);

    }

    /**
     * Same 496-unit scale as PillarView, so scaled(20) is 20 pixels at width 496.
     */
    private float scaled(float con) {
        return con * width / 496f;
    }
    /**
     * Zero becomes 1 and anything above 17 becomes 17. The value is only stored, so a running
     * animation keeps its old speed until start is called again.
     */
    public void setWindvelocity(int Windvelocity){
            if(Windvelocity==0){
                Windvelocity=1;
            }
        //1-17
        if(Windvelocity>17){
            Windvelocity=17;
        }
        this.Windvelocity =Windvelocity;
    }
    public void start() {
        // Clears any running animation first, so the new duration takes effect.
        cancel();
        //1-17
        rotateAnimation.setDuration(1800-Windvelocity*100);
        startAnimation(rotateAnimation);
    }

    public void cancel() {
        clearAnimation();
    }

}
