/*
 * Shows a contact as a thumbnail. If the contact has a photo URI, Glide loads the photo with a
 * circle crop. Otherwise the thumbnail shows the upper-cased first character of the display name.
 * Every constructor inflates the same item layout into the frame, so callers only need to call
 * setData.
 */
package com.dranelio.ios.launcher.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.binding.FrameItemBinding;

import app.launcher.model.ContactInfo;

public class ContactThumbnail extends FrameLayout {
    public FrameItemBinding binding;

    public ContactThumbnail(Context context) {
        super(context);
        initView();
    }

    public ContactThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ContactThumbnail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so its root takes its size from the
        // match-parent params passed to addView.
        binding = FrameItemBinding.inflate(inflater);
        addView(binding.getRoot(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setData(ContactInfo contactInfo) {
        // Each branch clears what the other one sets, so a thumbnail rebound to another contact
        // never shows a photo and a letter together.
        if (!TextUtils.isEmpty(contactInfo.getPhotoUri())) {
            Glide.with(getContext())
                    .load(contactInfo.getPhotoUri())
                    .apply(new RequestOptions().circleCrop())
                    .into(binding.imageView);
            binding.textView.setText("");
        } else {
            // Without a photo the first letter of the name is shown instead
            binding.imageView.setImageDrawable(null);
            binding.textView.setText(String.valueOf(contactInfo.getDisplayName().charAt(0)).toUpperCase());
        }
    }
}
