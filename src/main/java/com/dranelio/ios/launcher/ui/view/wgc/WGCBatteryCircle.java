/*
 * Draws a circular battery gauge: a full ring as the track, then an arc over it from twelve
 * o'clock whose sweep and color come from the static BatteryStatus level and charging flag.
 * Nothing is cached, so each draw reads the current status, and refresh only schedules a redraw.
 */
package com.dranelio.ios.launcher.ui.view.wgc;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.battery.BatteryStatus;

import com.dranelio.ios.launcher.R;

public class WGCBatteryCircle extends FrameLayout {

    public Paint paint;

    public WGCBatteryCircle(final Context context) {
        super(context);

        initPaint();
    }

    public WGCBatteryCircle(final Context context, final AttributeSet attr) {
        super(context, attr);

        initPaint();
    }

    public WGCBatteryCircle(final Context context, final AttributeSet attr, final int defStyleAttr) {
        super(context, attr, defStyleAttr);

        initPaint();
    }

    public void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.wgcBatteryCircleStrokeSize));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // FrameLayout, as a ViewGroup, skips onDraw by default; clearing this flag is what lets
        // the gauge be drawn.
        this.setWillNotDraw(false);
    }

    public void refresh() {
        invalidate();
    }

    /***
     * Draw the main canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.m2));
        // Half the stroke width is taken off the radius so the stroke, which is centered on the
        // path, stays inside the view's width.
        canvas.drawCircle(
                this.getWidth() / 2f,
                this.getHeight() / 2f,
                this.getWidth() / 2f - (paint.getStrokeWidth() / 2),
                paint
        );

        // While charging the arc uses iconColor; otherwise a level of 20 and above uses iconColor,
        // 10 to 19 yellow and below 10 red.
        if(!BatteryStatus.charging) {
            if (BatteryStatus.level >= 20) {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.iconColor));
            } else {
                if(BatteryStatus.level >= 10) {
                    paint.setColor(Color.YELLOW);
                } else {
                    paint.setColor(Color.RED);
                }
            }
        } else {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.iconColor));
        }

        // The oval is inset by half the stroke, like the track. The sweep is level times 3.6
        // degrees, clockwise from -90 (the top): level 50 gives 180 degrees and level 100 a full
        // ring.
        canvas.drawArc(
                paint.getStrokeWidth() / 2,
                paint.getStrokeWidth() / 2,
                this.getWidth() - (paint.getStrokeWidth() / 2),
                this.getHeight() - (paint.getStrokeWidth() / 2),
                -90f,
                BatteryStatus.level * 3.6f,
                false,
                paint
        );
    }
}
