/*
 * Paints the card itself in onDraw instead of using child views: a rounded rectangle in the
 * background colour, then the weekday and the day of the month, with text sizes taken from the
 * view's height. The date is read from Calendar on every draw, while the colours are fixed when
 * the widget is built.
 */
package widgets;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.FrameLayout;

import com.dranelio.ios.launcher.R;

import java.util.Calendar;
import java.util.Locale;

import app.settings.AppSettings;
import common.Logger;

/**
 * Calendar card: today's weekday in red above the day of the month. A tap opens the calendar app
 * at today.
 */
public class CalendarWidget extends FrameLayout {

	public Paint backgroundPaint;
	public Paint dayPaint;
	public Paint datePaint;

	public CalendarWidget(Context context) {
		super(context);
		// ViewGroups skip onDraw by default.
		setWillNotDraw(false);
		// The theme is read once here, so the paint colours stay as they are until a new widget is
		// made.
		boolean dark = AppSettings.getInstance().isDarkTheme();
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(dark ? Color.parseColor("#1c1c1e") : Color.WHITE);
		dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dayPaint.setColor(Color.parseColor("#ff3b30"));
		dayPaint.setFakeBoldText(true);
		datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		datePaint.setColor(dark ? Color.WHITE : Color.BLACK);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Builds the calendar provider's time URI with the current millis appended,
					// which calendar apps open at that moment.
					Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
					ContentUris.appendId(builder, System.currentTimeMillis());
					Intent intent = new Intent(Intent.ACTION_VIEW).setData(builder.build());
					// The context may not be an Activity, and starting an activity from one that
					// isn't needs a new task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
				} catch (Exception e) {
					Logger.error("wgc calendar " + e.getMessage());
				}
			}
		});
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cornerRadius = getResources().getDimension(R.dimen.cornerRadius);
		canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, backgroundPaint);

		Calendar calendar = Calendar.getInstance();
		String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()).toUpperCase(Locale.getDefault());
		String date = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		int padding = getResources().getDimensionPixelSize(R.dimen.util_card_padding);

		// The weekday takes a tenth of the card's height, the date a third, both from the top left.
		dayPaint.setTextSize(getHeight() * 0.1f);
		datePaint.setTextSize(getHeight() * 0.34f);
		// ascent is negative, so subtracting it puts the top of the weekday text at the padding
		// line.
		float y = padding - dayPaint.ascent();
		canvas.drawText(day, padding, y, dayPaint);
		// The date's baseline is the weekday's descent plus the date's own ascent below the
		// weekday baseline, so the two lines touch with no extra gap; for a 200-pixel card the
		// weekday is 20 pixels high and the date 68.
		canvas.drawText(date, padding, y + dayPaint.descent() - datePaint.ascent(), datePaint);
	}
}
