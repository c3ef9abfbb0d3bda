/*
 * Intro page that inflates intro_fragment. Once its view exists, it shows a skeleton placeholder
 * over the native ad area and asks a new AdManager to load a native ad into the nativehelper
 * container under the key IntroNative. The skeleton object is handed to AdManager along with the
 * container.
 */
package app.wallpaper.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.R;

public class IntroFragment extends Fragment {

    public AdManager wallpaperActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.intro_fragment, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built in onViewCreated, where getActivity is attached; a new AdManager is created every
        // time the view is recreated.
        wallpaperActivity = new AdManager(getActivity());

        // The nativeAdLoading view must be a RelativeLayout, as the cast requires.
        Skeleton nativeAdLoading = SkeletonLayoutUtils.createSkeleton((RelativeLayout) view.findViewById(R.id.nativeAdLoading));
        nativeAdLoading.showSkeleton();

        wallpaperActivity.loadNativeAdSlotAlt(getActivity(), (RelativeLayout) view.findViewById(R.id.nativehelper), nativeAdLoading, "IntroNative");
    }
}
