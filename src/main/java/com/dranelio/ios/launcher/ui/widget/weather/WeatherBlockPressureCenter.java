/*
 * Draws a pressure gauge: a dashed 270-degree arc forms the scale, and once setPressure supplies a
 * value, a short solid segment marks the reading. initPaints builds both paints up front and
 * enables drawing for this layout. onDraw sizes the arc from the current height and centres it
 * horizontally, so the gauge scales with the view. setPressure stores the value and invalidates,
 * so the marker moves on the next frame.
 */
package com.dranelio.ios.launcher.ui.widget.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dranelio.ios.launcher.manager.WeatherManager;

public class WeatherBlockPressureCenter extends RelativeLayout {

    public Paint dashPaint;
    public Paint arcPaint;

    public WeatherManager.Value pressure;

    public float strokeWidth;

    public WeatherBlockPressureCenter(Context context) {
        super(context);

        initPaints();
    }

    public WeatherBlockPressureCenter(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public WeatherBlockPressureCenter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints();
    }

    public final void initPaints() {
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(Color.WHITE);
        dashPaint.setAlpha(60);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(getResources().getDimension(2131165220));

        // The dash and its gap both come from one dimension. A dimension of 10px gives dashes of
        // 7.2px separated by gaps of 17.28px.
        float value = getResources().getDimension(2131165202) * 0.72f;
        DashPathEffect dashPathEffect = new DashPathEffect(new float[] { value, value * 2.4f }, 0);
        dashPaint.setPathEffect(dashPathEffect);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(Color.WHITE);
        strokeWidth = getResources().getDimension(2131165187);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        // A ViewGroup skips onDraw by default, so without this call neither arc would be drawn.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius is the height divided by 1.72, less half a stroke. A 172px-high view gets a
        // radius of 100 minus half the stroke. The box also starts half a stroke below the top so
        // the top of the stroke is not cut off.
        float arcRadius = ((getHeight()) / 1.72f) - (strokeWidth / 2);

        float left = (getWidth() / 2f) - arcRadius;
        float top = strokeWidth / 2;
        float right = left + (arcRadius * 2);
        float bottom = top + (arcRadius * 2);

        // Angles run clockwise from three o'clock. Starting at 135 and sweeping 270 leaves the
        // 90-degree gap at the bottom.
        canvas.drawArc(left, top, right, bottom, 135, 270, false, dashPaint);

        // The reading is clamped first. For example, 1013 gives a start angle of 135 + (1013 -
        // 965) * 3 = 279. Any reading outside the range pins the 3-degree marker to one end of the
        // scale.
        if(pressure != null) {
            // Map 965..1055 hPa onto the 270 degree arc, 3 degrees per hPa
            int value = Math.min(1055, Math.max(965, pressure.Metric.getValueInt()));

            canvas.drawArc(left, top, right, bottom, 135 + ((value - 965) * 3), 3, false, arcPaint);
        }
    }

    public void setPressure(WeatherManager.Value pressure) {
        this.pressure = pressure;

        invalidate();
    }
    
}
