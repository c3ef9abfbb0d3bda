/*
 * A widget showing a photo picked at random from the device's MediaStore images. Each pick stamps
 * a per-slot timestamp in AppSettings, keyed by the item's id. When the home screen stops, a new
 * photo is picked only if more than a minute has passed since that stamp. Tapping the image zeroes
 * the stamp and opens a chooser to view the current photo, and onReset reloads the current photo
 * without picking another.
 */
package app.weather.widget;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;

import app.binding.RoundedImageBinding;
import app.event.ActionEvent;
import app.launcher.model.LauncherItem;
import common.Logger;
import app.settings.AppSettings;
import app.settings.LauncherUtils;

import com.dranelio.ios.launcher.ui.activity.Home;

import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class WgcPhotoWidget extends EventBusWidgetBase {

	public RoundedImageBinding binding;
	// No initializer: register(), run by the super constructor, has already picked the photo
	public Uri photoUri;

	public WgcPhotoWidget(Context context, final LauncherItem eventListener) {
		super(context, eventListener);
	}

	@Override
	public void register() {
		super.register();

		binding = RoundedImageBinding.inflate(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)));
		addView(binding.getRoot(), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		binding.secondaryImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing in edit mode.
				if (!Home.homeInstance.searchVisible) {
					if (eventListener != null) {
						// A zero stamp makes the next home-stop check pass, since the elapsed time
						// is then the whole current time, far above 60000 ms.
						AppSettings.getInstance().setSlotTimestamp(eventListener.getId(), 0);
					}

					Intent chooseFile = new Intent();
					chooseFile.setAction(Intent.ACTION_VIEW);
					Uri uri = photoUri;
					// Without a photo, the chooser gets only the image type and no data.
					if (uri != null) {
						chooseFile.setDataAndType(uri, "image/*");
					} else {
						String mime = "image/*";
						chooseFile.setType(mime);
					}
					chooseFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Intent intent = Intent.createChooser(chooseFile, "");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
				}
			}
		});
		updatePhoto(true);
	}

	@Override
	public void onReset() {
		super.onReset();
		updatePhoto(false);
	}

	public final void updatePhoto(boolean randomPhoto) {
		// With randomPhoto false and a photo already chosen, the same URI is reloaded; otherwise,
		// including false with no photo yet, a new random one is picked.
		if (!randomPhoto && photoUri != null) {
			com.bumptech.glide.Glide.with(getContext()).load(photoUri).into(binding.secondaryImage);
			return;
		}
		if (LauncherUtils.hasStoragePermission(getContext())) {
			// The stamp is written before the query, so even a failed or empty query counts as a
			// refresh for the one-minute check.
			AppSettings.getInstance().setSlotTimestamp(eventListener.getId(), System.currentTimeMillis());
			try {
				String[] projection = new String[]{
						MediaStore.Images.ImageColumns._ID,
						MediaStore.Images.ImageColumns.DISPLAY_NAME,
						MediaStore.Images.ImageColumns.SIZE,
						MediaStore.Images.ImageColumns.DATE_ADDED,
						MediaStore.Images.ImageColumns.DATA
				};
				String selection = "";
				Uri collection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
						MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) :
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				Cursor cursor = getContext().getContentResolver().query(collection, projection, selection, null, null);
				if (cursor != null) {
					// When the query returns no rows, photoUri and the shown image stay as they
					// were.
					if (cursor.getCount() > 0) {
						// show a random image from the device
						int i = new Random().nextInt(cursor.getCount());
						cursor.moveToPosition(i);
						long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
						Uri contentUri =
								Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
										MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) :
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						// The photo URI is the collection URI with the row's _ID appended.
						photoUri = ContentUris.withAppendedId(contentUri, id);
						com.bumptech.glide.Glide.with(getContext()).load(photoUri).into(binding.secondaryImage);
					}
					cursor.close();
				}
			} catch (Exception e) {
				Logger.error("updatePhoto", e);
			}
		} else {
			Logger.warn("chưa có quyền, không update wgc photos");
		}
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ActionEvent event) {
		if (event.getAction().equals("action_home_stop")) {
			Logger.debug("onMessageEvent WGCPhotos homeStop " + Thread.currentThread());
			// Example: stamped at 10,000 ms and stopped at 50,000 ms gives 40,000, not over 60000,
			// so the photo stays; stopped at 80,000 ms gives 70,000 and a new one is picked.
			if (System.currentTimeMillis() - AppSettings.getInstance().getSlotTimestamp(eventListener.getId()) > 60000L) {
				Logger.debug("update wgc photo " + eventListener.getId());
				updatePhoto(true);
			} else {
				Logger.warn("chưa update wgc photo " + eventListener.getId());
			}
		}
	}
}
