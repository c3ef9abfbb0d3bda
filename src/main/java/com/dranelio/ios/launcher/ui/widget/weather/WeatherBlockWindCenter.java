/*
 * Draws a compass dial: a faint dashed circle of fine ticks, two rings of longer-spaced marks in
 * bright and dim white laid over it, and the letters N, E, S and W just inside the circle. All
 * geometry is worked out from the current width and height at draw time. initPaints sets up the
 * three paints and enables drawing. The tick pattern is built on the first draw that has a usable
 * size and is then kept. dashLength carries that pattern's dash size over to both rings.
 */
package com.dranelio.ios.launcher.ui.widget.weather;

import fonts.AppFonts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WeatherBlockWindCenter extends FrameLayout {

    public TextPaint labelPaint;
    public Paint circlePaint;
    public Paint ringPaint;

    public Rect textBounds;

    /**
     * A value of -1 means no draw with a usable size has run yet. onDraw sets dashLength before it
     * draws the rings.
     */
    public float dashLength = -1;

    public WeatherBlockWindCenter(Context context) {
        super(context);

        initPaints();
    }

    public WeatherBlockWindCenter(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public WeatherBlockWindCenter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints();
    }

    public final void initPaints() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAlpha(32);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(getResources().getDimension(2131165217));

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(getResources().getDimension(2131165217));

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTypeface(AppFonts.getTypeface());
        labelPaint.setTextSize(getResources().getDimension(2131165221));

        textBounds = new Rect();

        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A view of 1px or less has nothing useful to show. Returning here also keeps the dash
        // pattern from being fixed to a tiny radius.
        if(getWidth() <= 1 || getHeight() <= 1) {
            return;
        }

        // The circle fits the height and is inset by half a stroke, so the stroke stays inside the
        // view.
        float circleRadius = (getHeight() / 2f) - (circlePaint.getStrokeWidth() / 2);

        // One dash per 2 degrees of the circumference
        if(circlePaint.getPathEffect() == null) {
            // This runs only on the first sized draw, and the pattern is kept after that. A radius
            // of 90 gives a circumference of about 565.5, dashes of about 3.14 and gaps of 6.28,
            // which makes one tick every 6 degrees, 60 in all.
            dashLength = (circleRadius * 2 * (float) Math.PI) / 180;
            DashPathEffect dashPathEffect = new DashPathEffect(new float[] { dashLength, dashLength * 2 }, 0);
            circlePaint.setPathEffect(dashPathEffect);
        }

        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, circleRadius, circlePaint);

        // A dash plus a 44-dash gap spans 45 dashes, which is 90 degrees of arc. This draws four
        // bright marks a quarter turn apart.
        ringPaint.setAlpha(255);
        if(dashLength != -1) {
            DashPathEffect dashPathEffect = new DashPathEffect(new float[] { dashLength, dashLength * 44 }, 0);
            ringPaint.setPathEffect(dashPathEffect);
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, circleRadius, ringPaint);

        // A 14-dash gap gives a period of 15 dashes, or 30 degrees, so this draws twelve dim
        // marks. Four of them fall on the bright ones, since both patterns start at phase 0 on the
        // same circle.
        ringPaint.setAlpha(80);
        if(dashLength != -1) {
            DashPathEffect dashPathEffect = new DashPathEffect(new float[] { dashLength, dashLength * 14 }, 0);
            ringPaint.setPathEffect(dashPathEffect);
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, circleRadius, ringPaint);

        // Each letter is placed using its own text bounds. E's right edge sits a margin inside the
        // circle's inner edge. Adding half the letter's height to the centre line centres it
        // vertically.
        labelPaint.getTextBounds("E", 0, 1, textBounds);
        float textX = (getWidth() / 2f) + circleRadius - (circlePaint.getStrokeWidth() / 2);
        textX -= Math.abs(textBounds.right - textBounds.left);
        textX -= getResources().getDimension(2131165212);
        canvas.drawText("E", textX, (getHeight() / 2f) + (Math.abs(textBounds.bottom - textBounds.top) / 2f), labelPaint);

        // S is roughly centred by shifting it left by 1.3 times half its width. Its baseline sits
        // 2.4 half-strokes above the bottom of the circle.
        labelPaint.getTextBounds("S", 0, 1, textBounds);
        textX = (getWidth() / 2f) - ((Math.abs(textBounds.right - textBounds.left) / 2f) * 1.3f);
        float textY = (getHeight() / 2f) + circleRadius - ((circlePaint.getStrokeWidth() / 2) * 2.4f);
        canvas.drawText("S", textX, textY, labelPaint);

        // W mirrors E, with its left edge the same margin inside the circle's left inner edge.
        labelPaint.getTextBounds("W", 0, 1, textBounds);
        textX = (getWidth() / 2f) - circleRadius + (circlePaint.getStrokeWidth() / 2);
        textX += getResources().getDimension(2131165212);
        canvas.drawText("W", textX, (getHeight() / 2f) + (Math.abs(textBounds.bottom - textBounds.top) / 2f), labelPaint);

        // N is placed like S but at the top. Its height is added because drawText takes a
        // baseline, which puts the letter's top 2.6 half-strokes below the top of the circle.
        labelPaint.getTextBounds("N", 0, 1, textBounds);
        textX = (getWidth() / 2f) - ((Math.abs(textBounds.right - textBounds.left) / 2f) * 1.2f);
        textY = (getHeight() / 2f) - circleRadius + ((circlePaint.getStrokeWidth() / 2) * 2.6f);
        canvas.drawText("N", textX, textY + Math.abs(textBounds.bottom - textBounds.top), labelPaint);
    }
    
}
