/*
 * A FrameLayout that subscribes itself to the default EventBus when constructed and unsubscribes
 * when an ActionEvent with "action_home_destroy" arrives on the main thread.
 */
package app.weather.widget;

import android.content.Context;
import android.widget.FrameLayout;

import app.event.ActionEvent;
import app.launcher.model.LauncherItem;
import common.Logger;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EventBusWidgetBase extends FrameLayout {

	public LauncherItem eventListener;

	public EventBusWidgetBase(Context context, final LauncherItem eventListener) {
		super(context);
		this.eventListener = eventListener;
		// register() is overridable and runs here, before subclass constructor bodies and field
		// initializers, so overrides must not rely on those.
		register();
	}

	public void unregister() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	public void register() {
		// The check avoids registering the same object twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void onReset() {

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ActionEvent event) {
		if (event.getAction().equals("action_home_destroy")) {
			Logger.debug("onMessageEvent WGC destroy " + Thread.currentThread());
			unregister();
		}
	}
}
