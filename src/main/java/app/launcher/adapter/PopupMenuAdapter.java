/*
 * Builds and shows the entries of a launcher item's long-press menu. The constructor picks the
 * entries from the item type and from where the menu was opened: an app's dynamic shortcuts come
 * first, then actions such as resize, edit, share or remove. Binding styles each row for the theme
 * and draws its dividers, including a separator after the last shortcut. Taps go to a
 * PopupActionListener chosen by entry type, and getShortcutPosition derives a figure from the
 * entry count.
 */
package app.launcher.adapter;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.util.Constant.ItemState;
import com.dranelio.ios.launcher.util.Constant.ItemType;
import com.dranelio.ios.launcher.util.Constant.PopupItemType;
import com.dranelio.ios.launcher.util.Constant.PopupLocation;

import app.binding.DividedRowBinding;
import app.launcher.model.LauncherItem;
import app.launcher.model.PopupEntry;
import app.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public PopupActionListener listener;
    /**
     * Fixed at construction; the order of this list is the order shown, with shortcuts first.
     */
    public ArrayList<PopupEntry> items = new ArrayList<>();

    public PopupMenuAdapter(Context context, LauncherItem item, PopupLocation location, PopupActionListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        // Only apps have shortcuts, and they are added before any action so they sit at the top.
        if(item.getType() == ItemType.APP)
            items.addAll(loadShortcuts(context, item.getPackageName()));
        // On the home screen, widgets get the resize and replace actions, folders get only rename
        // and edit-home, and any other item gets edit, edit-home, info, share and remove.
        if(location == PopupLocation.Home) {
            if(item.getType() == ItemType.WIDGET || item.getType() == ItemType.WGC) {
                items.add(new PopupEntry(PopupItemType.Resize));
                items.add(new PopupEntry(PopupItemType.ReplaceWidget));
                items.add(new PopupEntry(PopupItemType.EditHome));
                items.add(new PopupEntry(PopupItemType.AppInfo));
                items.add(new PopupEntry(PopupItemType.Remove));
            } else if(item.getType() == ItemType.FOLDER) {
                items.add(new PopupEntry(PopupItemType.Rename));
                items.add(new PopupEntry(PopupItemType.EditHome));
            } else {
                items.add(new PopupEntry(PopupItemType.Edit));
                items.add(new PopupEntry(PopupItemType.EditHome));
                items.add(new PopupEntry(PopupItemType.AppInfo));
                items.add(new PopupEntry(PopupItemType.Share));
                items.add(new PopupEntry(PopupItemType.Remove));
            }
        } else if(location == PopupLocation.SM) {
            if(item.getType() == ItemType.WIDGET || item.getType() == ItemType.WGC) {
                items.add(new PopupEntry(PopupItemType.ReplaceWidget));
                items.add(new PopupEntry(PopupItemType.EditHome));
                items.add(new PopupEntry(PopupItemType.AppInfo));
                items.add(new PopupEntry(PopupItemType.Remove));
            }
        } else {
            if (item.getState() == ItemState.HiddenHome || LauncherDb.getInstance().getItemById(item.getId()) == null)
                items.add(new PopupEntry(PopupItemType.AddToHome));
            if (location == PopupLocation.SearchHome)
                items.add(new PopupEntry(PopupItemType.Locate));
            items.add(new PopupEntry(PopupItemType.AppInfo));
            items.add(new PopupEntry(PopupItemType.Share));
            items.add(new PopupEntry(PopupItemType.Remove));
        }
    }

    /**
     * Returns the package's dynamic shortcuts as Shortcut entries; before API 25, where the
     * shortcut query does not exist, it returns an empty list.
     */
    public final ArrayList<PopupEntry> loadShortcuts(Context context, String packageName) {
        ArrayList<PopupEntry> list = new ArrayList<>();
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1)
            return list;
        try {
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            LauncherApps.ShortcutQuery q = new LauncherApps.ShortcutQuery();
            q.setQueryFlags( LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC  );
            q.setPackage(packageName);
            // The query covers the current user only; if anything here throws, the exception is
            // swallowed and whatever was collected so far is returned.
            List<ShortcutInfo> shortcutInfoResult = launcherApps.getShortcuts(q, Process.myUserHandle());
            for (ShortcutInfo shortcut: shortcutInfoResult) {
                // Inserting at index 0 reverses the order the system returned, so the last
                // shortcut listed appears first.
                list.add(0, new PopupEntry(shortcut, PopupItemType.Shortcut));
            }
        } catch (Exception ex) { }
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopupViewHolder(DividedRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PopupViewHolder viewHolder = (PopupViewHolder) holder;
        final PopupEntry currItem = items.get(position);
        viewHolder.binding.titleText.setText(currItem.getLabel());
        // The filter is cleared first because a recycled row that was tinted before may now show a
        // shortcut icon or the remove entry.
        viewHolder.binding.icon.clearColorFilter();
        if (currItem.getType() != PopupItemType.Shortcut) {
            // In dark theme, every built-in icon except remove is tinted with a fixed color
            // resource; shortcut icons keep their own colors.
            if (currItem.getType() != PopupItemType.Remove && AppSettings.getInstance().isDarkTheme())
                viewHolder.binding.icon.setColorFilter(ContextCompat.getColor(context, 2131100314));
            viewHolder.binding.icon.setImageResource(currItem.getType().getIcon());
        } else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            // Shortcut icons come from the system and are loaded at the screen's density.
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            Drawable icon = launcherApps.getShortcutIconDrawable(items.get(position).getShortcutInfo(), context.getResources().getDisplayMetrics().densityDpi);
            viewHolder.binding.icon.setImageDrawable(icon);
        }
        // Remove has a fixed text color of its own in both themes; every other row picks its text
        // color by theme.
        if(currItem.getType() == PopupItemType.Remove) {
            viewHolder.binding.titleText.setTextColor(Color.parseColor("#F53634"));
        } else {
            if(AppSettings.getInstance().isDarkTheme())
                viewHolder.binding.titleText.setTextColor(ContextCompat.getColor(context, 2131100314));
            else
                viewHolder.binding.titleText.setTextColor(ContextCompat.getColor(context, 2131099689));
        }
        // The last row has no bottom divider.
        if (position == getItemCount() - 1)
            viewHolder.binding.dividerOne.setVisibility(View.GONE);
        else
            viewHolder.binding.dividerOne.setVisibility(View.VISIBLE);
        // A shortcut directly followed by an action swaps dividerOne for dividerTwo to separate
        // the two groups; for [S1, S2, Edit], only S2 shows dividerTwo.
        if(currItem.getType() == PopupItemType.Shortcut && items.size() > position + 1 && items.get(position + 1).getType() != PopupItemType.Shortcut) {
            viewHolder.binding.dividerTwo.setVisibility(View.VISIBLE);
            viewHolder.binding.dividerOne.setVisibility(View.GONE);
        } else {
            viewHolder.binding.dividerTwo.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PopupViewHolder extends RecyclerView.ViewHolder {
        public DividedRowBinding binding;

        public PopupViewHolder(DividedRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the tap while the holder has no adapter position (-1), which happens
                    // between a data change and the next layout pass.
                    if(getAdapterPosition() >= 0 && items.size() >= getAdapterPosition()) {
                        final PopupEntry clicked = getOuter().items.get(getAdapterPosition());
                        // Edit and Rename both lead to onRename; with no listener set, a tap does
                        // nothing.
                        switch (clicked.getType()) {
                            case Resize:
                                if(listener != null)
                                    listener.onResize();
                                break;
                            case ReplaceWidget:
                                if(listener != null)
                                    listener.onReplaceWidget();
                                break;
                            case Edit:
                            case Rename:
                                if(listener != null)
                                    listener.onRename();
                                break;
                            case Share:
                                if(listener != null)
                                    listener.onShare();
                                break;
                            case EditHome:
                                if(listener != null)
                                    listener.onEditHome();
                                break;
                            case AddToHome:
                                if(listener != null)
                                    listener.onAddToHome();
                                break;
                            case Remove:
                                if(listener != null)
                                    listener.onRemove();
                                break;
                            case AppInfo:
                                if(listener != null)
                                    listener.onAppInfo();
                                break;
                            case Locate:
                                if(listener != null)
                                    listener.onLocate();
                                break;
                            case Shortcut:
                                if(listener != null)
                                    listener.onShortcutSelected(clicked.getShortcutInfo());
                                break;
                        }
                    }
                }
            });
        }

        final PopupMenuAdapter getOuter() {
            return PopupMenuAdapter.this;
        }
    }

    /**
     * Returns entries × 45, plus 7 when any shortcut is present, minus 1: five plain actions give
     * 5*44+5-1 = 224, and 231 when a shortcut is among them. The loop stops at the first shortcut,
     * since one is enough to add the extra 7.
     */
    public int getShortcutPosition() {
        int pos = getItemCount() * 44 + getItemCount();
        for (PopupEntry pi: items) {
            if(pi.getType() == PopupItemType.Shortcut) {
                pos = getItemCount() * 44 + getItemCount() + 7;
                break;
            }
        }
        return pos - 1;
    }
}
