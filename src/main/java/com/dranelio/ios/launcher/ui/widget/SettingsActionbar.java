/*
 * Custom action bar view that inflates a two-text layout, fills it from XML attributes and
 * forwards taps to a back listener. The constructors read attributes into the title and subtitle
 * fields first, then initView inflates the layout and copies those fields into the second and
 * first text views. A listener set later receives onBackClicked when the inflated layout is
 * tapped.
 */
package com.dranelio.ios.launcher.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dranelio.ios.launcher.R;

import app.binding.RelativeTextBinding;

import actionbar.ActionBarListener;

public class SettingsActionbar extends FrameLayout {
    public RelativeTextBinding settingsBinding;
    public String subtitle = "";
    public String title = "";

    public SettingsActionbar(Context context) {
        super(context);
        // No attributes here, so title and subtitle stay empty and the back-label fallback is
        // never applied.
        initView();

    }

    public SettingsActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SettingsActionbar);
            setAttributes(array);
            array.recycle();
        }
        // Attributes must be read before initView, because initView copies the title and subtitle
        // fields into the text views only once.
        initView();
    }


    public SettingsActionbar(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SettingsActionbar, defStyle, 0);
            setAttributes(array);
            array.recycle();
        }
        initView();

    }


    private void setAttributes(TypedArray a) {
        if (a.hasValue(R.styleable.SettingsActionbar_right_title)) {
            // The right_title attribute ends up in secondText, while subtitle goes to firstText.
            title = a.getString(R.styleable.SettingsActionbar_right_title);
        }
        if (a.hasValue(R.styleable.SettingsActionbar_subtitle)) {
            subtitle = a.getString(R.styleable.SettingsActionbar_subtitle);
        } else {
            // Falls back to the "back" label when no subtitle is given
            subtitle = getResources().getString(R.string.back);
        }
    }


    public final void initView() {
        settingsBinding = RelativeTextBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Width fills the parent; height is fixed to the settings_actionbar_height dimension.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.settings_actionbar_height));
        addView(settingsBinding.getRoot(), layoutParams);
        settingsBinding.secondText.setText(title);
        settingsBinding.firstText.setText(subtitle);
        settingsBinding.layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so it can be set after construction; taps
                // before that do nothing.
                if (childActionbarListener != null)
                    childActionbarListener.onBackClicked();
            }
        });

    }


    public void setSettingsChildActionbarListener(ActionBarListener settingsActionbarListener) {
        this.childActionbarListener = settingsActionbarListener;
    }

    public ActionBarListener childActionbarListener = null;


    /**
     * Only changes the displayed text; the title field keeps its constructor value.
     */
    public void setTitle(String tt) {
        settingsBinding.secondText.setText(tt);
    }
}
