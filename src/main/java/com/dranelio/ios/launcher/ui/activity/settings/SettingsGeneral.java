/*
 * Shows a scrollable settings screen with over-scroll turned off. The action-bar back button and
 * the system back both go through onBackPressed, which finishes from the close callback of the
 * ExtraFull interstitial on the inherited baseAdManager.
 */
package com.dranelio.ios.launcher.ui.activity.settings;

import android.os.Bundle;

import app.binding.ActionBarScrollBinding;

import actionbar.ActionBarListener;

import ads.AdCloseListener;

import base.BaseActivity;

import view.ViewHelper;

public class SettingsGeneral extends BaseActivity {
    public ActionBarScrollBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActionBarScrollBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupViews();
        ViewHelper.disableOverScroll(binding.scrollView);
    }

    public void setupViews() {
    }

    @Override
    public void bindActionBarListener() {
        super.bindActionBarListener();
        // The action-bar back button reuses onBackPressed, so both back paths show the same
        // interstitial first.
        binding.actionBar.setSettingsChildActionbarListener(new ActionBarListener() {
            @Override
            public void onBackClicked() {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // baseAdManager is inherited from BaseActivity, whereas the other two screens create their
        // own AdManager.
        baseAdManager.showInterstitialOnBack(this, "ExtraFull", new AdCloseListener() {
            @Override
            public void onAdClosed(boolean success) {
                finish();
            }
        });
    }
}
