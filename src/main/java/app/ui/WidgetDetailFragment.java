/*
 * Displays one widget's preview image, label and description, taken either from an installed
 * AppWidgetProviderInfo or from a built-in widget type. Both setters store their value and call
 * refreshViews, which does nothing until the view exists; onCreateView then applies whatever was
 * stored. When both sources are set, the widget type is applied last and its values replace the
 * provider's.
 */
package app.ui;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.binding.ItemImageTextBinding;
import androidx.core.content.ContextCompat;
import app.settings.AppSettings;

import com.dranelio.ios.launcher.util.Constant;

public class WidgetDetailFragment extends Fragment {

    public ItemImageTextBinding binding;
    public AppWidgetProviderInfo widgetInfo;
    public Constant.WGCTYPE wgcType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (binding == null) {
            binding = ItemImageTextBinding.inflate(inflater, container, false);
            initViews();
        }
        return binding.getRoot();
    }

    private void initViews() {
        refreshViews();
    }

    public final void refreshViews() {
        if (getContext() == null || binding == null) return;
        if (widgetInfo != null) {
            // The preview is loaded for a 480 dpi density.
            binding.icon.setImageDrawable(widgetInfo.loadPreviewImage(getContext(), 480));
            binding.subtitleText.setText(widgetInfo.loadLabel(getContext().getPackageManager()));
            // loadDescription exists only from Android 12 (API 31), so older devices keep the
            // title unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                binding.titleText.setText(widgetInfo.loadDescription(getContext()));
            }
        }
        if (wgcType != null) {
            binding.icon.setImageResource(wgcType.getPreview());
            binding.subtitleText.setText(wgcType.getLabelDetail());
            binding.titleText.setText(wgcType.getDes());
        }
        if (AppSettings.getInstance().isDarkTheme()) {
            binding.titleText.setTextColor(ContextCompat.getColor(getContext(), 2131100318));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here so a later onCreateView inflates a fresh binding instead of reusing the old
        // one.
        binding = null;
    }

    public void setWidgetInfo(AppWidgetProviderInfo info) {
        this.widgetInfo = info;
        refreshViews();
    }

    public void setWgcType(Constant.WGCTYPE wgcType) {
        this.wgcType = wgcType;
        refreshViews();
    }

}
