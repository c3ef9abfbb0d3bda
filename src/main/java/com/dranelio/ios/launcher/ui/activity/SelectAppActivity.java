/*
 * Lets the user pick one installed app and returns its package and class names to the caller.
 * onCreate reads the launch flags, then a background task filters the app list, gives each app a
 * cell in a four-column grid and builds its item view. The UI thread then adds all views to the
 * scroll container at once. A tap on an item ends the activity with RESULT_OK, and back ends it
 * with RESULT_CANCELED.
 */
package com.dranelio.ios.launcher.ui.activity;

import view.ViewHelper;
import common.BackgroundExecutor;
import app.binding.CellScrollBinding;
import app.launcher.model.AppInfo;
import app.settings.AppSettings;
import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.manager.LauncherDb;
import base.BaseActivity;
import popup.ItemViewFactory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class SelectAppActivity extends BaseActivity {
    public boolean childMode = false;
    public CellScrollBinding binding;
    public boolean hideApp = false;
    /**
     * True when the caller passed "home"; it turns off the fade transition in finish and
     * onBackPressed.
     */
    public boolean fromHome = false;
    /**
     * Child name compared in child mode. It becomes null if "alChild" can be read but
     * "nameDefault" is missing, and then no app matches it.
     */
    public String defaultName = "";

    /**
     * Holds one built item view and its grid cell. The background thread fills these and the UI
     * thread reads them.
     */
    public class GridItem {
        public final View view;
        public final int column;
        public final int row;

        public GridItem(View view, int column, int row) {
            this.view = view;
            this.column = column;
            this.row = row;
        }

        public View getView() {
            return view;
        }

        public int getColumn() {
            return column;
        }

        public int getRow() {
            return row;
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (!fromHome) {
            overridePendingTransition(R.anim.very_fast_fade_in, R.anim.very_fast_fade_out);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before the back press finishes, so the caller gets an explicit cancel.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        if (!fromHome) {
            overridePendingTransition(R.anim.very_fast_fade_in, R.anim.very_fast_fade_out);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = CellScrollBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try {
            // getExtras() is null when the intent has no extras. The exception is swallowed and
            // the field keeps its default.
            fromHome = getIntent().getExtras().getBoolean("home");
        } catch (Exception ignored) {
        }

        try {
            hideApp = getIntent().getExtras().getBoolean("hideApp");
        } catch (Exception ignored) {
        }

        try {
            childMode = getIntent().getExtras().getBoolean("alChild");
            defaultName = getIntent().getExtras().getString("nameDefault");
        } catch (Exception ignored) {
        }

        ViewHelper.disableOverScroll(binding.scrollView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Clears only the top and bottom padding and keeps the side padding.
        binding.scrollContainer.setPadding(binding.scrollContainer.getPaddingLeft(), 0, binding.scrollContainer.getPaddingRight(), 0);

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<GridItem> list = new ArrayList<>();

                // c starts at -1 so the first app lands in column 0 of row 0.
                int c = -1;
                int r = 0;
                // Iterates over a copy, so changes to the manager's list during the loop do not
                // touch this iteration.
                for (final AppInfo app : new ArrayList<>(AppManager.getInstance().getApps())) {
                    // With hideApp set, this launcher itself and hidden apps are left out.
                    if (hideApp) {
                        if (app.getPackageName().equals(getPackageName()))
                            continue;
                        if (app.isHidden())
                            continue;
                    }
                    if (childMode) {
                        // Skips apps whose stored child name equals defaultName.
                        if (LauncherDb.getInstance().getChildUsingId(app.getPackageName()).equals(defaultName))
                            continue;
                    }
                    // Walks columns 0 to 3, then wraps to a new row. For example, the fifth kept
                    // app has c equal to 3, so it goes to row 1, column 0.
                    if (c < 3) {
                        c++;
                    } else {
                        r++;
                        c = 0;
                    }

                    final View view = ItemViewFactory.createItemView(SelectAppActivity.this, null, app, true, AppSettings.getInstance().getIconSize());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("packageName", app.getPackageName());
                            intent.putExtra("className", app.getClassName());
                            setResult(Activity.RESULT_OK, intent);
                            // Finishing here also runs the fade override unless the activity was
                            // opened from home.
                            finish();
                        }
                    });
                    list.add(new GridItem(view, c, r));
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Row count rounds up. For example, 9 items gives ceil(2.25) = 3 rows, and
                        // the ninth item sits at column 0, row 2.
                        binding.scrollContainer.setGridSize(4, (int) Math.ceil(list.size() / 4f));
                        for (GridItem gridItem : list) {
                            binding.scrollContainer.addItemAt(gridItem.getView(), gridItem.getColumn(), gridItem.getRow(), 1, 1);
                        }
                        // The loading bar is hidden only after every item has been placed.
                        binding.loadingBar.setVisibility(View.GONE);
                    }
                });
            }
        });
    }
}
