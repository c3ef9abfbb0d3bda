/*
 * Lets the user edit the App Library categories: it loads them from LauncherDb into a list that
 * can be reordered by dragging, renamed and deleted, and tapping an editable category opens
 * SettingsALChild for it. The reload button resets the stored category positions and reloads the
 * list. The group button moves desktop apps into folders named after their category. Renames,
 * drags and deletions only set the changed flag; the new order is written to the database on back
 * press, before the home App Library is refreshed and an interstitial runs ahead of finishing.
 */
package com.dranelio.ios.launcher.ui.activity.settings;

import common.BackgroundExecutor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SettingsBinding;
import app.adapter.EditAdapter;
import app.adapter.ReorderCallback;
import app.launcher.model.AppCategory;
import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import app.settings.LauncherUtils;
import app.settings.LocaleHelper;
import popup.PopupDialogs;
import ads.AdCloseListener;
import actionbar.ActionBarListener;
import base.BaseActivity;

import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsAL extends BaseActivity {
    public SettingsBinding binding;
    public EditAdapter adapter;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * Set by a rename, a drag start or a deletion and cleared by a reload; onBackPressed saves the
     * category order only while it is true.
     */
    public boolean changed = false;
    public AdManager adManager;

    @Override
    public void applyBackground() {
        super.applyBackground();
        // Only the dark theme replaces the list background; the light theme keeps whatever the
        // base class applied.
        if (AppSettings.getInstance().isDarkTheme()) {
            binding.recyclerView.setBackgroundResource(R.drawable.store_block_dark);
        }
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        binding.actionBar.setSettingsChildActionbarListener(new ActionBarListener() {
            @Override
            public void onBackClicked() {
                onBackPressed();
            }
        });

        binding.iconImage.setOnClickListener(view -> {
            PopupDialogs.showConfirmDialog(context, getString(R.string.reload_apps_title), getString(R.string.confirm_action), new Runnable() {
                @Override
                public void run() {
                    // Positions are reset at once, on the thread that runs the confirm callback,
                    // before the list is reloaded.
                    LauncherDb.getInstance().resetCategoryPositions();
                    binding.loadingBar.setVisibility(View.VISIBLE);
                    // Cleared so that a later back press does not save the adapter's old order
                    // over the positions just reset, unless the user edits again.
                    changed = false;

                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The category read and the adapter update both run inside this UI
                            // runnable, on the main thread; the background task only posts it and
                            // then refreshes the home screen.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.loadingBar.setVisibility(View.GONE);
                                    adapter.getItems().clear();
                                    adapter.getItems().addAll(LauncherDb.getInstance().getCategories());
                                    adapter.notifyDataSetChanged();
                                }
                            });
                            // Home may not be running, so the refresh is skipped when there is no
                            // instance.
                            if (Home.homeInstance != null) {
                                Home.homeInstance.binding.appLibrary.refresh();
                            }
                        }
                    });
                }
            });
        });

        // The switch writes the setting straight away, so it does not depend on the changed flag
        // or on back press.
        binding.switchToggle.setOnCheckedChangeListener((compoundButton, b) -> AppSettings.getInstance().setAppLibraryEnabled(b));

        binding.cardView.setOnClickListener(view -> PopupDialogs.showConfirmDialog(SettingsAL.this, getString(R.string.group_title), getString(R.string.group_summary), () -> groupAppsIntoFolders()));
    }

    private void setupList() {
        binding.switchToggle.setChecked(AppSettings.getInstance().isAppLibraryEnabled());

        adapter = new EditAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        // Drags are not started by long press here; onDragStart below calls startDrag on the
        // helper for the holder the adapter passes in.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ReorderCallback(adapter));
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);

        adapter.setListener(new EditAdapter.EditCallback() {
            @Override
            public void onItemClick(AppCategory item) {
                // Categories with ids -3 and -2 cannot be opened; the user only gets a toast.
                if (item.getId() == -3 || item.getId() == -2) {
                    Toast.makeText(context, R.string.can_not_edit, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, SettingsALChild.class);
                    // The default name is passed, not the display name, so a renamed category
                    // still opens its apps: SettingsALChild compares each app's stored category
                    // with this value.
                    intent.putExtra("nameDefault", item.getDefaultName());
                    startActivity(intent);
                }
            }

            @Override
            public void onEditClick(int position) {
                final AppCategory category = adapter.getItems().get(position);
                PopupDialogs.showRenameDialog(context, category.getDefaultName(), category.getName(), new PopupDialogs.InputCallback() {
                    @Override
                    public void onInputConfirmed(String input) {
                        // Empty input and input equal to the current name change nothing. Only the
                        // name is replaced, not the default name.
                        if (!TextUtils.isEmpty(input)) {
                            // Example: renaming "Games" to "Games" keeps changed as it was, while
                            // "Play" sets it and redraws only that row.
                            if (!input.equals(category.getName())) {
                                category.setName(input);
                                changed = true;
                                adapter.notifyItemChanged(position);
                            }
                        }
                    }
                });
            }

            @Override
            public void onDragStart(RecyclerView.ViewHolder viewHolder) {
                itemTouchHelper.startDrag(viewHolder);
                // Any drag start counts as a change, even one that drops the item back in its old
                // place.
                changed = true;
            }

            @Override
            public void onItemDeleted() {
                changed = true;
            }
        });

        // Initial load, with the same steps as the reload.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.loadingBar.setVisibility(View.GONE);
                        adapter.getItems().clear();
                        adapter.getItems().addAll(LauncherDb.getInstance().getCategories());
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    // Moves the desktop apps into folders named after their App Library category.
    public void groupAppsIntoFolders() {
        // Flags the home screen to be rebuilt, since desktop items are deleted and folders added
        // below.
        Home.homeInstance.needsRecreate = true;
        ArrayList<ArrayList<LauncherItem>> pages = LauncherDb.getInstance().getDesktopPages();

        // Maps each category name to its apps in the order they were met. Example: two apps in
        // "Social" and one in "Games" give two entries, and later two folders.
        HashMap<String, ArrayList<LauncherItem>> appGroups = new HashMap<>();

        for (ArrayList<LauncherItem> page : pages) {
            for (LauncherItem item : page) {
                // Only app items count, and never this launcher's own package. Each one is removed
                // from the desktop only once its category is found. An app with no category
                // therefore stays where it is.
                if (!item.getPackageName().equals(getPackageName()) && item.getType() == Constant.ItemType.APP) {
                    String groupName = LauncherDb.getInstance().getChildUsingId(item.getPackageName());
                    if (!TextUtils.isEmpty(groupName)) {
                        LauncherDb.getInstance().deleteItem(item, true);
                        if (appGroups.containsKey(groupName)) {
                            appGroups.get(groupName).add(item);
                        } else {
                            ArrayList<LauncherItem> apps = new ArrayList<>();
                            apps.add(item);
                            appGroups.put(groupName, apps);
                        }
                    }
                }
            }
        }

        for (String tag : appGroups.keySet()) {
            // A folder whose label already equals the category receives the apps, so running the
            // grouping again does not make a second folder with the same name.
            LauncherItem existingFolder = LauncherDb.getInstance().getFolderByLabel(tag);
            if (existingFolder != null) {
                for (LauncherItem app : appGroups.get(tag)) {
                    app.setLocation(Constant.ItemLocation.Folder);
                    app.setState(Constant.ItemState.InFolder);
                    existingFolder.addItem(app);
                }

                LauncherDb.getInstance().saveItemWithChildren(existingFolder);
            } else {
                LauncherItem folder = LauncherItem.createFolder();
                folder.setTitle(tag);
                folder.setLocation(Constant.ItemLocation.Desktop);
                folder.setState(Constant.ItemState.Visible);
                // The new folder is placed on the desktop before it gets any children, so it is
                // placed even if the save below is skipped.
                LauncherDb.getInstance().placeItem(folder, false);
                for (LauncherItem app : appGroups.get(tag)) {
                    app.setLocation(Constant.ItemLocation.Folder);
                    app.setState(Constant.ItemState.InFolder);
                    folder.addItem(app);
                }

                // Children are saved whenever the folder holds at least one app.
                if (folder.getChildren().size() > 0) {
                    LauncherDb.getInstance().saveItemWithChildren(folder);
                }
            }
        }

        // Leaves settings for the home screen.
        LauncherUtils.goHome(this);
    }

    @Override
    public void attachBaseContext(Context context) {
        // Wraps the context with the saved language so this screen's strings follow the launcher's
        // language setting.
        super.attachBaseContext(LocaleHelper.wrapContext(context, LocaleHelper.getSavedLanguage(context)));
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            // The order is saved on the UI thread before the background refresh starts, so the
            // refresh reads the new order.
            LauncherDb.getInstance().saveCategoryOrder(adapter.getItems());

            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (Home.homeInstance != null) {
                        Home.homeInstance.binding.appLibrary.refresh();
                    }
                }
            });
        }

        // The activity finishes only in the ad-closed callback, so it stays open until the ad
        // manager calls it.
        adManager.showInterstitialOnBack(this, "ExtraFull", new AdCloseListener() {
            @Override
            public void onAdClosed(boolean rewarded) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The list is set up before the preferences and the ad manager exist; the ad manager is
        // first used on back press.
        setupList();

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        adManager = new AdManager(getApplicationContext());
    }
}
