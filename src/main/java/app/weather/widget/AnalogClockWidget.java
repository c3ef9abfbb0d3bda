/*
 * An analog clock card. register() prepares paints, sun and moon drawables, a hand drawable and a
 * tap handler that opens the alarm list. Each onDraw reads the time, fits a centered square into
 * the view, draws the day or night backdrop, the hands and the center caps, then queues a repaint
 * a second later while the view is shown, which makes the clock tick.
 */
package app.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.launcher.model.LauncherItem;
import common.Logger;

import com.dranelio.ios.launcher.R;

import launcher.drawable.ClockDrawable;

import java.util.Calendar;

public class AnalogClockWidget extends EventBusWidgetBase {

	/**
	 * These fields have no initializers because register() fills them during the super
	 * constructor; an initializer would run after it and overwrite the value.
	 */
	public Paint backgroundPaint;
	public Rect bounds;
	public Paint handPaint;
	public int hour;
	public int minute;
	public int seconds;
	public Drawable nightDrawable;
	public Drawable dayDrawable;

	public ClockDrawable clockView;

	public int padding;

	public AnalogClockWidget(Context context, final LauncherItem eventListener) {
		super(context, eventListener);
	}

	@Override
	public void register() {
		super.register();
		// FrameLayout skips onDraw unless this flag is cleared.
		setWillNotDraw(false);
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(Color.parseColor("#1c1c1e"));
		bounds = new Rect();
		handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		padding = getResources().getDimensionPixelSize(R.dimen.util_card_padding);

		nightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.moon_svg);
		dayDrawable = ContextCompat.getDrawable(getContext(), R.drawable.sun_svg);
		clockView = new ClockDrawable(getContext());
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent();
					intent.setAction(android.provider.AlarmClock.ACTION_SHOW_ALARMS);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
				} catch (Exception e) {
					Logger.error("wgc clock " + e.getMessage());
				}
			}
		});
	}

	public final Runnable tickRunnable = new Runnable() {
		@Override
		public void run() {
			postInvalidate();
		}
	};

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float cornerRadius = getResources().getDimension(R.dimen.cornerRadius);
		canvas.drawRoundRect(0, 0, this.getWidth(), this.getHeight(),
				cornerRadius, cornerRadius, backgroundPaint);

		Calendar calendar = Calendar.getInstance();
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		seconds = calendar.get(Calendar.SECOND);
		// The square's side is the shorter dimension minus padding on both sides. Example: 300 by
		// 400 with padding 20 gives side 260 and bounds 20,70,280,330; 400 by 300 gives
		// 70,20,330,280.
		if (this.getWidth() <= this.getHeight()) {
			//vertical
			int width = this.getWidth() - 2 * padding;
			bounds.left = padding;
			bounds.top = (this.getHeight() - width) / 2;
			bounds.right = this.getWidth() - padding;
			bounds.bottom = bounds.top + width;
		} else {
			//landscape mode
			int height = this.getHeight() - 2 * padding;
			bounds.left = (this.getWidth() - height) / 2;
			bounds.top = padding;
			bounds.right = bounds.left + height;
			bounds.bottom = this.getHeight() - padding;
		}

		boolean isDayTime = true;
		// Hours 6 to 18 inclusive count as day, so 18:59 shows the sun and 19:00 the moon.
		if (hour >= 6 && hour <= 18) {
			//day time
			dayDrawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
			dayDrawable.draw(canvas);
			clockView.setHandColor(Color.BLACK);
		} else {
			isDayTime = false;
			//night time
			nightDrawable.setBounds(bounds);
			nightDrawable.draw(canvas);
			clockView.setHandColor(Color.WHITE);
		}

		handPaint.setColor(isDayTime ? Color.BLACK : Color.WHITE);
		// This cap, 4% of the side, sits under the hands; the two drawn after them, 2.4% in the
		// color from getSecondColor and 1% in the background color, sit on top.
		canvas.drawCircle(this.getWidth() / 2f, this.getHeight() / 2f, bounds.width() * 0.04f, handPaint);

		clockView.setBounds(bounds);
		clockView.setTime(hour, minute, seconds);
		clockView.draw(canvas);


		handPaint.setColor(clockView.getSecondColor());
		canvas.drawCircle(this.getWidth() / 2f, this.getHeight() / 2f, bounds.width() * 0.024f, handPaint);

		canvas.drawCircle(this.getWidth() / 2f, this.getHeight() / 2f, bounds.width() * 0.01f, backgroundPaint);

		if (isShown()) {
			// Removing first leaves at most one pending tick; when the view is hidden nothing is
			// queued and ticking stops until the next draw.
			removeCallbacks(tickRunnable);
			postDelayed(tickRunnable, 1000);
		}
	}
}
