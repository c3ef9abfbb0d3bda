/*
 * Banner asking the user to make this app the default launcher. The image-and-text layout is added
 * only while LauncherUtils reports that the app is not the default. A click on the frame asks
 * LauncherUtils to check again. Results 1 and 2 request default status with true or false. Any
 * other result hides and removes the banner and flags the home activity for recreation.
 */
package com.dranelio.ios.launcher.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.activity.Home;

import app.binding.ImageTextBinding;

import app.settings.LauncherUtils;

public class RequestDefault extends FrameLayout {
    public ImageTextBinding binding;

    public RequestDefault(Context context) {
        super(context);
        initView();
    }

    public RequestDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RequestDefault(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ImageTextBinding.inflate(layoutInflater);
        View view = new FrameLayout(getContext());
        view.setLayoutParams(new LayoutParams(-1, -2));
        view.setId(R.id.unused);
        // If the default-launcher check throws, the banner is simply not added and construction
        // still completes.
        try {
            // The prompt is only shown while this app is not the default launcher
            if (!LauncherUtils.isDefaultLauncher(getContext())) {
                addView(binding.getRoot(), new LayoutParams(-1, -2));
            } else {
                removeView(binding.getRoot());
            }
        } catch (Exception ignore) {

        }
        // The listener is on the whole frame, so a tap anywhere inside it starts the check.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LauncherUtils.checkDefaultLauncher(getContext(), new LauncherUtils.DefaultLauncherCallback() {
                    @Override
                    public void onResult(int result) {
                        if (result == 1) {
                            LauncherUtils.requestDefaultLauncher(getContext(), true);
                        } else if (result == 2) {
                            LauncherUtils.requestDefaultLauncher(getContext(), false);
                        } else {
                            // If Home.homeInstance is null, the banner is already hidden and
                            // removed before the exception is caught.
                            try {
                                binding.getRoot().setVisibility(INVISIBLE);
                                removeView(binding.getRoot());
                                Home.homeInstance.needsRecreate = true;
                            } catch (Exception ignore) {
                            }
                        }
                    }
                });
            }
        });
    }
}
