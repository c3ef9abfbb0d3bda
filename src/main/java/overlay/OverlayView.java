package overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dranelio.ios.launcher.R;

import app.controlcenter.toggles.ControlPanel;
import app.controlcenter.toggles.SettingsStore;

/**
 * The control-center handle, drawn over other apps for OverlayService (needs the overlay permission
 * the service checks): a strip on the right edge (mode 0) or the left edge (mode 1), SIZE_VIEW dp
 * long, in the colour TEMPERATURE picks from ios_seekbar_color and made more transparent by
 * INTENSITY, as IOSSettingsActivity's preview shows. A tap opens the ControlPanel; destroy() takes
 * both windows down.
 */
public class OverlayView extends View {

    private final WindowManager windowManager;
    public ControlPanel panel;

    public OverlayView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        SettingsStore settings = new SettingsStore(context);
        float density = getResources().getDisplayMetrics().density;
        Bitmap colors = BitmapFactory.decodeResource(getResources(), R.drawable.ios_seekbar_color);
        int x = Math.min(colors.getWidth() * settings.getTemperature() / 100, colors.getWidth() - 1);
        setBackgroundColor(colors.getPixel(x, colors.getHeight() / 2) | 0xFF000000);
        setAlpha((100 - settings.getIntensity()) / 100f);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                Math.round(12 * density),
                Math.round(settings.getSizeView() * density),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = (settings.getIndexPosition() == 1 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
        setOnClickListener(v -> {
            panel = new ControlPanel(getContext());
            panel.show();
        });
        windowManager.addView(this, params);
    }

    public void destroy() {
        if (panel != null) {
            panel.hide();
        }
        if (isAttachedToWindow()) {
            windowManager.removeView(this);
        }
    }
}
