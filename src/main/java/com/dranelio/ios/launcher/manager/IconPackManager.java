/*
 * Maps launcher apps to icons from a separate icon-pack app, and builds a themed icon for apps the
 * pack does not cover. The constructor reads the pack's appfilter definition once. It fills the
 * three layer bitmaps, the scale and the two lookup maps. getIconForItem tries the calendar map,
 * then the app map, and otherwise passes the app's own icon to composeIcon, which stacks back,
 * masked icon and front layers. getState re-reads the pack choice from AppSettings on every call,
 * but parsed data stays until reset drops the shared instance so getInstance parses again.
 */
package com.dranelio.ios.launcher.manager;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import core.AppContext;
import androidx.core.content.res.ResourcesCompat;
import launcher.drawable.IconMaskDrawable;
import app.launcher.model.AppInfo;
import app.settings.AppSettings;
import util.DateFormatter;
import common.Logger;

public class IconPackManager {
    
	/**
	 * Shared instance, created lazily by getInstance and dropped by reset.
	 */
	public static IconPackManager instance;
	public Bitmap backBitmap = null;
	/**
	 * Component-name string to pack drawable name, from item tags. Keys are matched against
	 * ComponentName.toString() of each app.
	 */
	public HashMap<String, String> appMap = new HashMap<>();
	/**
	 * Like appMap, but each value is a name prefix to which the day of month is appended.
	 */
	public HashMap<String, String> calendarMap = new HashMap<>();
	public Resources resources = null;
	public Bitmap maskBitmap = null;
	/**
	 * Size of the app icon inside the composed icon, from the scale tag; 1.0 fills the whole
	 * square.
	 */
	public float scale = 1.0f;
	public Bitmap frontBitmap = null;
	
	/**
	 * Results of getState: no pack chosen; pack set to this app itself or reported not installed;
	 * a separate installed pack.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_INTERNAL = 1;
	public static final int STATE_EXTERNAL = 2;

	public IconPackManager() {
		// The state is checked only here, so a pack chosen later is not loaded until reset
		// discards this instance.
		if (getState() == STATE_NONE) {
			Logger.debug("kh\u00f4ng d\u00f9ng iconPack");
		} else {
			try {
				// Resources load for STATE_INTERNAL too. Any failure is logged and leaves the
				// fields at their defaults.
				resources = AppContext.get().getPackageManager().getResourcesForApplication(AppSettings.getInstance().getIconPackPackage());
				InputStream appfilterStream = null;
				try {
					XmlPullParser xrp = null;
					// The compiled xml resource is preferred; a raw appfilter file, read as UTF-8,
					// is the fallback. With neither, nothing is parsed.
					int appfilterid = resources.getIdentifier("appfilter", "xml", AppSettings.getInstance().getIconPackPackage());
					if (appfilterid != 0) {
						xrp = resources.getXml(appfilterid);
					} else {
						appfilterid = resources.getIdentifier("appfilter", "raw", AppSettings.getInstance().getIconPackPackage());
						if (appfilterid != 0) {
							appfilterStream = resources.openRawResource(appfilterid);
							XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
							xrp = factory.newPullParser();
							xrp.setInput(appfilterStream, "UTF-8");
						}
					}
					if (xrp != null) {
						// Decodes at full ARGB precision without density scaling, so pack bitmaps
						// keep their pixel size.
						BitmapFactory.Options opt = new BitmapFactory.Options();
						opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
						opt.inScaled = false;
						opt.inDither = false;
						// Only start tags are inspected. Each tag's errors are caught separately,
						// so one bad entry does not stop the rest.
						while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {
							if (xrp.getEventType() == XmlPullParser.START_TAG) {
								String tag = xrp.getName();
								try {
									// The first attribute is used as the drawable name, whatever
									// that attribute is called.
									if (tag.equals("iconback")) {
										backBitmap = BitmapFactory.decodeResource(resources, resources.getIdentifier(xrp.getAttributeValue(0), "drawable", AppSettings.getInstance().getIconPackPackage()), opt);
									} else if (tag.equals("iconmask")) {
										maskBitmap = BitmapFactory.decodeResource(resources, resources.getIdentifier(xrp.getAttributeValue(0), "drawable", AppSettings.getInstance().getIconPackPackage()), opt);
									} else if (tag.equals("iconupon")) {
										frontBitmap = BitmapFactory.decodeResource(resources, resources.getIdentifier(xrp.getAttributeValue(0), "drawable", AppSettings.getInstance().getIconPackPackage()), opt);
									} else if (tag.equals("scale") && xrp.getAttributeCount() > 0 && xrp.getAttributeName(0).equals("factor")) {
										scale = Float.parseFloat(xrp.getAttributeValue(0));
									} else if (tag.equals("item")) {
										// Attribute order matters: the first is the component key,
										// the second the drawable name. A later duplicate key
										// replaces an earlier one.
										appMap.put(xrp.getAttributeValue(0), xrp.getAttributeValue(1));
									} else if (tag.equals("calendar")) {
										calendarMap.put(xrp.getAttributeValue(0), xrp.getAttributeValue(1));
									}
								} catch (Exception e) {
									Logger.error("xrp parse", e);
								}
							}
							xrp.next();
						}
					}
				} catch (Exception e) {
					Logger.error("parse xml theme", e);
				} finally {
					// Only the raw-resource path opens a stream that needs closing.
					if (appfilterStream != null) {
						try {
							appfilterStream.close();
						} catch (Exception e) {
							Logger.error("close appfilter", e);
						}
					}
				}
			} catch (Exception e) {
				Logger.error("get iconPackResources", e);
			}
		}
	}

	public int getState() {
		if (TextUtils.isEmpty(AppSettings.getInstance().getIconPackPackage())) {
			return STATE_NONE;
		} else {
			// A pack equal to this app's own package, or one reported as not installed, counts as
			// internal.
			if (!AppSettings.getInstance().getIconPackPackage().equals(AppContext.get().getPackageName()) && DateFormatter.isAppInstalled(AppContext.get(), AppSettings.getInstance().getIconPackPackage())) {
				return STATE_EXTERNAL;
			} else {
				return STATE_INTERNAL;
			}
		}
	}

	/**
	 * Synchronized so concurrent first calls construct the manager, and parse the pack, once.
	 */
	public synchronized static IconPackManager getInstance() {
		if (instance == null) {
			instance = new IconPackManager();
		}
		return instance;
	}

	/**
	 * Takes height before width. Each axis stretches independently: 100 wide by 50 high to width
	 * 200 and height 200 gives factors 2 and 4.
	 */
	public static Bitmap scaleBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}

	/**
	 * Same height-then-width order. The stretch is applied while drawing rather than by allocating
	 * a scaled copy.
	 */
	public static Matrix createScaleMatrix(Bitmap itemBitmap, int desitinyHeight, int desitinyWidth) {
		int scaleWidth = desitinyWidth;
		int scaleHeight = desitinyHeight;
		int srcWidth = itemBitmap.getWidth();
		int srcHeight = itemBitmap.getHeight();
		float xScaleFactor, yScaleFactor;
		xScaleFactor = scaleWidth / (float) srcWidth;
		yScaleFactor = scaleHeight / (float) srcHeight;
		Matrix scaleMatrix = new Matrix();
		scaleMatrix.postScale(xScaleFactor, yScaleFactor);
		return scaleMatrix;
	}

	/**
	 * Drops all loaded data and the shared instance, so the next getInstance parses the pack
	 * again.
	 */
	public static void reset() {
		if (instance != null) {
			instance.appMap.clear();
			instance.appMap = null;
			instance.calendarMap.clear();
			instance.calendarMap = null;
			instance.resources = null;
			instance.backBitmap = null;
			instance.maskBitmap = null;
			instance.frontBitmap = null;
			instance = null;
		}
	}
	
	/**
	 * Internal packs only wrap the icon in IconMaskDrawable. External packs get a layered bitmap.
	 * With no pack the icon comes back unchanged.
	 */
	public Drawable composeIcon(Drawable icon) {
		if (getState() != STATE_NONE) {
			if (getState() == STATE_INTERNAL) {
				return new IconMaskDrawable(icon);
			} else {
				// Intrinsic width -1 means no natural size, so the configured icon size is used;
				// either way the side is capped at 256 pixels.
				int size = icon.getIntrinsicWidth();
				if (size == -1) {
					size = AppSettings.getInstance().getIconSize();
				}
				size = Math.min(size, 256);

				Paint backgroundIconPaint, foregroundIconPaint, paint;
				try {
					// init iconPaint
					foregroundIconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
					foregroundIconPaint.setAntiAlias(true);
					backgroundIconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
					backgroundIconPaint.setAntiAlias(true);
					paint = new Paint(Paint.FILTER_BITMAP_FLAG);
					paint.setAntiAlias(true);
					// DST_OUT erases the destination wherever the mask is opaque, cutting the icon
					// to the mask's shape.
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
				} catch (Exception e) {
					Logger.error("iconPackManager getIcon", e);
					// Paint setup failure falls back to the uncomposed icon.
					return icon;
				}
				try {
					// init scale icon Bitmap
					Bitmap iconBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(iconBitmap);
					icon.setBounds(0, 0, size, size);
					icon.draw(canvas);
					
					// init foreground, background bitmap
					Bitmap foregroundBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
					Bitmap backgroundBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
					
					// generate background layer
					canvas = new Canvas(backgroundBitmap);
					if (this.backBitmap != null) {
						Matrix scaleMatrix = createScaleMatrix(backBitmap, size, size);
						canvas.drawBitmap(backBitmap, scaleMatrix, backgroundIconPaint);
					}

					// generate foreground layer
					canvas = new Canvas(foregroundBitmap);
					// The icon shrinks by the pack scale, truncated to whole pixels, and is then
					// centred via size - iconWidth/2 - size/2. For size 192 and scale 0.8, the
					// 153-pixel icon lands at 192 - 76 - 96 = 20 on both axes.
					iconBitmap = scaleBitmap(iconBitmap, (int) (scale * size), (int) (scale * size));
					canvas.drawBitmap(iconBitmap, foregroundBitmap.getWidth() - iconBitmap.getWidth() / 2 - foregroundBitmap.getWidth() / 2, foregroundBitmap.getWidth() - iconBitmap.getWidth() / 2 - foregroundBitmap.getWidth() / 2, foregroundIconPaint);
					// The mask is applied on the foreground canvas, so it trims the icon but never
					// the background layer.
					if (this.maskBitmap != null) {
						Matrix scaleMatrix = createScaleMatrix(maskBitmap, size, size);
						canvas.drawBitmap(maskBitmap, scaleMatrix, paint);
					}

					// mix 2 layer togethor
					canvas = new Canvas(backgroundBitmap);
					foregroundBitmap = scaleBitmap(foregroundBitmap, size, size);
					canvas.drawBitmap(foregroundBitmap, 0, 0, backgroundIconPaint);
					// The upon image is drawn last, so it overlays both the background and the
					// masked icon.
					if (this.frontBitmap != null) {
						Matrix scaleMatrix = createScaleMatrix(frontBitmap, size, size);
						canvas.drawBitmap(frontBitmap, scaleMatrix, backgroundIconPaint);
					}
					return new BitmapDrawable(AppContext.get().getResources(), backgroundBitmap);
				} catch (Exception e) {
					return icon;
				}
			}
		} else {
			return icon;
		}
	}

	/**
	 * Tries a dated calendar icon, then a mapped pack icon, then the app's own icon run through
	 * composeIcon. With onlyFromPack, null means the pack has no icon for this app.
	 */
	public Drawable getIconForItem(AppInfo item, boolean onlyFromPack) {
		if (getState() == STATE_NONE) {
			return item.loadIcon(false);
		} else {
			try {
				// calendar
				String name = calendarMap.get(item.getComponentName().toString());
				if (!TextUtils.isEmpty(name)) {
					// The day of month is appended to the mapped name: prefix cal on the 7th looks
					// up drawable cal7. A missing resource falls through to the app map.
					int id = resources.getIdentifier(name + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), "drawable", AppSettings.getInstance().getIconPackPackage());
					if (id != 0) {
						return ResourcesCompat.getDrawable(resources, id, null);
					}
				}
			} catch (Exception e) {
				// Lookup errors are only logged, so resolution continues with the next source.
				Logger.warn("iconPackManager getIcon calendar: " + e.getMessage());
			}

			try {
				// app icon
				String name = appMap.get(item.getComponentName().toString());
				if (!TextUtils.isEmpty(name)) {
					int id = resources.getIdentifier(name, "drawable", AppSettings.getInstance().getIconPackPackage());
					if (id != 0) {
						return ResourcesCompat.getDrawable(resources, id, null);
					}
				}
			} catch (Exception e) {
				Logger.warn("iconPackManager getIcon: " + e.getMessage());
			}

			if (onlyFromPack) {
				return null;
			}
			return composeIcon(item.loadIcon(false));
		}
	}
}
