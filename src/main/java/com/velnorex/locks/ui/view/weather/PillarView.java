package com.velnorex.locks.ui.view.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a white filled pillar whose horizontal sizes scale with the view width through scaled.
 */
public class PillarView extends View{

    private int width ;
    private int height ;
    private Path path ;
    private Paint paint ;

    public PillarView(Context context) {
        this(context,null);
    }

    public PillarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PillarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        path = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is taken straight from the specs, whatever their mode.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
    /**点坐标
     * M=> w/2+10 , w/2+40f ==
     *    w/2-10 , w/2+40f
     *    w/2-20 , h-20f
     *    w/2 , h
     *    w/2+20,h-20f
     *
     * */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The top edge sits at y = width/2 + scaled(40), so it follows width, not height; with width
        // 496 it spans x 238 to 258 at y 288.
        path.moveTo(width/2+scaled(10),width/2+scaled(40f));
        path.lineTo(width/2-scaled(10),width/2+scaled(40f));
        path.lineTo(width/2-scaled(20),height-scaled(20f));
        // The bottom curves toward the control point (width/2, height), and close() joins back to
        // the start point.
        path.quadTo(width/2,height,width/2+scaled(20),height-scaled(20));
        path.close();
        canvas.drawPath(path,paint);
        canvas.restore();
    }
    /**
     * Scales units laid out on a 496-wide reference, so width 992 makes scaled(20) return 40.
     */
    private float scaled(float con){
        return con*width/496f;
    }
}
