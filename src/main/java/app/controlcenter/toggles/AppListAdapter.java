/*
 * Backs a single-choice list of apps for one of four saved slots, picked by listType 0 to 3. The
 * constructor puts a no-app row first, reads the slot's saved AppItem from SettingsStore and marks
 * the row with the same package name. getView binds each row's radio button and icon and tags both
 * with the row position. A tap on either goes to onRowClick, which stores that row's item in the
 * slot and redraws the list.
 */
package app.controlcenter.toggles;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.dranelio.ios.launcher.R;

import java.util.ArrayList;

import app.settings.AppSettings;

public class AppListAdapter extends BaseAdapter {
    public AppItem currentItem;
    public final Context context;
    public final ArrayList<AppItem> items;
    public int listType = 0;
    public final LayoutInflater inflater;
    /**
     * Index of the checked row; stays -1 when the saved package is not in the list, so no row is
     * checked.
     */
    public int selectedPosition = -1;

    public final SettingsStore settings;


    public AppListAdapter(Context context, ArrayList<AppItem> appItems, int listType) {
        this.context = context;
        this.items = new ArrayList<>();

        // The first row stands for "no app"
        this.items.add(new AppItem(false, PrefKeys.nonAppKey, PrefKeys.nonAppKey, 0));
        // The caller's items follow the no-app row, so their list positions are shifted by one.
        this.items.addAll(appItems);
        this.inflater = LayoutInflater.from(context);
        this.listType = listType;
        this.settings = new SettingsStore(context);
        // Each slot getter falls back to a no-app item, so currentItem stays null only for a
        // listType outside 0 to 3.
        if (listType == 0) {
            this.currentItem = this.settings.getItemApp1();
        } else if (listType == 1) {
            this.currentItem = this.settings.getItemApp2();
        } else if (listType == 2) {
            this.currentItem = this.settings.getItemApp3();
        } else if (listType == 3) {
            this.currentItem = this.settings.getItemApp4();
        }

        if (this.currentItem != null) {
            for (AppItem item : this.items) {
                // Example: a saved default item has package NON_APP, which matches row 0, so
                // selectedPosition becomes 0.
                if (item.getPackageName().equals(this.currentItem.getPackageName())) {
                    item.setSelected(true);
                    this.selectedPosition = this.items.indexOf(item);
                    break;
                }
            }
        } else {
            this.items.get(0).setSelected(true);
            this.selectedPosition = 0;
        }
    }



    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        public RadioButton radio;
        public ImageView icon;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_applist, parent, false);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.radio = (RadioButton) convertView.findViewById(R.id.radio);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (AppSettings.getInstance().isDarkTheme()) {
            viewHolder.radio.setTextColor(this.context.getResources().getColor(R.color.white_disabled, null));
        } else {
            viewHolder.radio.setTextColor(this.context.getResources().getColor(R.color.black, null));
        }
        AppItem item = items.get(position);
        viewHolder.radio.setChecked(item.isSelected());

        // Row 0 always shows the fixed no-app label and icon rather than the item's own label.
        if (position == 0) {
            viewHolder.radio.setText(PrefKeys.noAppLabel);
            viewHolder.icon.setImageResource(R.drawable.ic_visibility_off_grey600_24dp);
        } else {
            viewHolder.radio.setText(item.getLabel());
            try {
                // If the package is not installed, the default app icon is shown instead.
                viewHolder.icon.setImageDrawable(context.getPackageManager().getApplicationIcon(items.get(position).getPackageName()));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                viewHolder.icon.setImageDrawable(context.getPackageManager().getDefaultActivityIcon());
            }
        }

        // A click moves only selectedPosition and leaves the items' selected flags as the
        // constructor set them, so this line decides which radio is checked.
        viewHolder.radio.setChecked(position == this.selectedPosition);
        // Recycled views are retagged on every bind so onRowClick reads the position of the row
        // now shown.
        viewHolder.radio.setTag(Integer.valueOf(position));
        viewHolder.icon.setTag(Integer.valueOf(position));
        viewHolder.radio.setOnClickListener(new RowClickListener());
        viewHolder.icon.setOnClickListener(new IconClickListener());
        return convertView;
    }
    public class RowClickListener implements View.OnClickListener {
        public RowClickListener() {
        }

        @Override
        public void onClick(View v) {
            onRowClick(v);
        }
    }

    public class IconClickListener implements View.OnClickListener {
        public IconClickListener() {
        }

        @Override
        public void onClick(View v) {
            onRowClick(v);
        }
    }

    public final void onRowClick(View v) {
        // Example: with listType 2, tapping row 3 stores items.get(3) through setItemApp3; tapping
        // row 0 stores the no-app item.
        selectedPosition = ((Integer) v.getTag()).intValue();
        if (this.listType == 0) {
            this.settings.setItemApp1(this.items.get(selectedPosition));
        } else if (this.listType == 1) {
            this.settings.setItemApp2(this.items.get(selectedPosition));
        } else if (this.listType == 2) {
            this.settings.setItemApp3(this.items.get(selectedPosition));
        } else if (this.listType == 3) {
            this.settings.setItemApp4(this.items.get(selectedPosition));
        }

        // Redraw so getView unchecks the old row and checks the new one.
        notifyDataSetChanged();
    }

}
