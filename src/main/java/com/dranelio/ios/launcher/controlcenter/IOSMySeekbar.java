/*
 * Turns an AppCompatSeekBar vertical by swapping width and height in measuring and size callbacks
 * and rotating the canvas a quarter turn before the normal drawing. Touch input is mapped from the
 * Y coordinate, so the top of the bar gives the maximum.
 */
package com.dranelio.ios.launcher.controlcenter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class IOSMySeekbar extends AppCompatSeekBar {

    public IOSMySeekbar(Context context) {
        super(context);
    }

    public IOSMySeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IOSMySeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas c) {
        c.rotate(-90);
        // After the minus 90 degree rotation the track would be drawn above the view, and shifting
        // by the height brings it back inside the vertical bounds.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The bar is vertical: the top edge maps to the maximum
                int p = (int) (getMax() * event.getY() / getHeight());
                int j = this.getMax() - p;
                setProgress(j);
                Log.i("Progress", getProgress() + "");
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // While enabled every event is consumed, including cancel, so parent views do not take
        // over the gesture.
        return true;
    }

}
