/*
 * Draws the hour, minute and second hands of an analogue clock around the centre of its bounds.
 * setTime turns a time into clockwise angles from twelve o'clock, and draw passes each angle to
 * drawHand with a length taken from the width. The bounds stored by onBoundsChange both place the
 * drawing and give the intrinsic size, so nothing is drawn until bounds have been set.
 */
package launcher.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClockDrawable extends Drawable {
    public final Paint handPaint;
    public final Paint secondPaint;
    public final Context context;
    public final float strokeWidth, capSize;
    /**
     * Null until onBoundsChange runs; while it is null, draw paints nothing and the intrinsic size
     * falls back to the superclass.
     */
    public Rect bounds;
    public float hourAngle, minuteAngle, secondAngle;

    public ClockDrawable(Context context) {
        this.context = context;
        strokeWidth = context.getResources().getDimension(2131165208);
        capSize = context.getResources().getDimension(2131165212);

        handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handPaint.setStyle(Paint.Style.STROKE);
        handPaint.setStrokeCap(Paint.Cap.ROUND);
        handPaint.setStrokeWidth(strokeWidth);

        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setStyle(Paint.Style.STROKE);
        secondPaint.setStrokeCap(Paint.Cap.ROUND);
        secondPaint.setColor(Color.parseColor("#eb9d36"));
        // The second hand's width comes from its own dimension scaled by 1.2, not from
        // strokeWidth.
        secondPaint.setStrokeWidth(context.getResources().getDimension(2131165196) * 1.2f);
    }

    /**
     * The angle is in degrees clockwise from twelve, and each branch handles one quadrant so the
     * tip lands at centre plus radius times (sin angle, minus cos angle) in screen coordinates.
     * For 90 the second branch gets a = 90, x = r and y = 0, and draws to three o'clock. With
     * isReverse the line also starts 20% of the radius past the centre on the opposite side,
     * giving a tail. Angles of 270 or more, or below 0, fall to the last branch, where 360 gives a
     * = 0 and points straight up.
     */
    public final void drawHand(Canvas canvas, Paint paint, float angle, float radius, boolean isReverse) {
        float x, y;
        if (angle >= 0 && angle < 90) {
            float a = 90 - angle;
            x = (float) Math.cos(Math.toRadians(a)) * radius;
            y = (float) Math.sin(Math.toRadians(a)) * radius;
            canvas.drawLine(getIntrinsicWidth() / 2f - (isReverse ? x * 0.2f : 0f), getIntrinsicHeight() / 2f + (isReverse ? y * 0.2f : 0f), getIntrinsicWidth() / 2f + x, getIntrinsicHeight() / 2f - y, paint);
        } else if (angle >= 90 && angle < 180) {
            float a = 90 - (angle - 90);
            x = (float) Math.sin(Math.toRadians(a)) * radius;
            y = (float) Math.cos(Math.toRadians(a)) * radius;
            canvas.drawLine(getIntrinsicWidth() / 2f - (isReverse ? x * 0.2f : 0f), getIntrinsicHeight() / 2f - (isReverse ? y * 0.2f : 0f), getIntrinsicWidth() / 2f + x, getIntrinsicHeight() / 2f + y, paint);
        } else if (!(angle < 180) && !(angle >= 270)) {
            float a = angle - 180;
            x = (float) Math.sin(Math.toRadians(a)) * radius;
            y = (float) Math.cos(Math.toRadians(a)) * radius;
            canvas.drawLine(getIntrinsicWidth() / 2f + (isReverse ? x * 0.2f : 0f), getIntrinsicHeight() / 2f - (isReverse ? y * 0.2f : 0f), getIntrinsicWidth() / 2f - x, getIntrinsicHeight() / 2f + y, paint);
        } else {
            float a = 90 - (angle - 270);
            x = (float) Math.sin(Math.toRadians(a)) * radius;
            y = (float) Math.cos(Math.toRadians(a)) * radius;
            canvas.drawLine(getIntrinsicWidth() / 2f + (isReverse ? x * 0.2f : 0f), getIntrinsicHeight() / 2f + (isReverse ? y * 0.2f : 0f), getIntrinsicWidth() / 2f - x, getIntrinsicHeight() / 2f - y, paint);
        }
    }

    public int getSecondColor() {
        return secondPaint.getColor();
    }

    public void setHandColor(int color) {
        handPaint.setColor(color);
    }

    public void setTime(int hour, int minute, int second) {
        // Each hour is 30 degrees and each minute adds half a degree to the hour hand, so 3:30
        // gives 90 + 15 = 105.
        hourAngle = hour * 360f / 12f + 30f * (float) minute / 60f;
        minuteAngle = (float) minute * 360f / 60f;
        secondAngle = (float) second * 360f / 60f;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (bounds != null) {
            canvas.save();
            // drawHand works in coordinates from (0, 0) to the width and height, so the canvas is
            // shifted to the bounds origin first and restored afterwards.
            canvas.translate(bounds.left, bounds.top);

            // The hands are 22%, 44% and 46% of the width long; only the second hand uses
            // secondPaint and a tail.
            drawHand(canvas, handPaint, hourAngle, getIntrinsicWidth() * 0.22f, false);
            drawHand(canvas, handPaint, minuteAngle, getIntrinsicWidth() * 0.44f, false);
            drawHand(canvas, secondPaint, secondAngle, getIntrinsicWidth() * 0.46f, true);

            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public int getIntrinsicHeight() {
        return bounds != null ? bounds.bottom - bounds.top : super.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds != null ? bounds.right - bounds.left : super.getIntrinsicWidth();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds = bounds;
    }
}
