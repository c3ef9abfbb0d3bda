/*
 * Binds LanguageItem rows to a RecyclerView and keeps one staged language code in the default
 * shared preferences. On each bind, a row reads the stored code to decide whether its check mark
 * shows. A tap writes that row's code back and rebinds every row, so the check mark follows the
 * tap. The activity, the preferences and a single editor are fixed at construction and shared by
 * all rows.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.widget.ViewLine;

import java.util.ArrayList;

import language.LanguageItem;

/**
 * Lists the languages and checks the one staged under the pending-language key (2131755345);
 * tapping another stages its code there. AppLanguageActivity applies it on Done.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    public ArrayList<LanguageItem> languages;
    public Activity activity;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    public LanguageAdapter(Activity activity, ArrayList<LanguageItem> languages) {
        this.activity = activity;
        this.languages = languages;
        // The preferences and one editor are obtained once and kept for the adapter's lifetime;
        // every row's click handler writes through this same editor.
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        preferencesEditor = preferences.edit();
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The key is read from the resources on every bind. With nothing stored yet, the
        // comparison falls back to "en", so a row whose code is "en" starts out checked.
        final String key = activity.getResources().getString(2131755345);
        final LanguageItem item = languages.get(position);
        holder.checkIcon.setVisibility(preferences.getString(key, "en").equals(item.code) ? View.VISIBLE : View.GONE);
        // Only the last row hides its divider: with 3 items, positions 0 and 1 show it and
        // position 2 does not.
        holder.divider.setVisibility(position < getItemCount() - 1 ? View.VISIBLE : View.GONE);
        holder.titleText.setText(item.name);
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so the rebind just below already reads the new code.
                preferencesEditor.putString(key, item.code);
                preferencesEditor.apply();
                // Every row is rebound, because the adapter keeps no record of which row was
                // checked before the tap.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same check-mark row as the page-transition list.
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131493076, parent, false));
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {

        public ViewLine divider;
        public RelativeLayout rowLayout;
        public TextView titleText;
        public ImageView checkIcon;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            // The inflated row's root is itself the clickable layout, so the cast assumes that
            // root is a RelativeLayout.
            rowLayout = (RelativeLayout) itemView;
            titleText = itemView.findViewById(R.id.titleText);
            checkIcon = itemView.findViewById(R.id.check);
        }
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}
