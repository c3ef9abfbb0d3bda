/*
 * Lists transformation names and lets the user pick one, marking the current choice with a check.
 * The choice is stored under the "currTrans" key in the default SharedPreferences, and "Default"
 * is used when nothing has been saved. Picking a different name saves it, redraws every row so the
 * check moves, and calls startPageFlip on the owning TransformationActivity.
 */
package app.launcher.adapter;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.activity.TransformationActivity;
import com.dranelio.ios.launcher.ui.widget.ViewLine;

import androidx.annotation.NonNull;

import java.util.List;

public class TransformationAdapter extends RecyclerView.Adapter<TransformationAdapter.TransformationViewHolder> {
    
    public List<String> transformations;
    public TransformationActivity activity;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    public TransformationAdapter(TransformationActivity activity, List<String> transformations) {
        super();
        try {
            this.activity = activity;
            this.transformations = transformations;
            preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // The editor is created once and reused for every later selection.
            preferencesEditor = preferences.edit();
        } catch (Exception ex){}
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull TransformationAdapter.TransformationViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A row is checked when its name equals the stored choice; when nothing is stored, only a
        // row named "Default" is checked.
        if(preferences.getString("currTrans", "Default").equals(transformations.get(position))) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        if(position < getItemCount() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        holder.titleText.setText(transformations.get(position));
        // The listener is replaced on every bind and captures the position from that bind.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already selected does nothing; otherwise the new name is
                // written, all rows rebind so the old check is cleared, and the activity starts
                // its page flip.
                if(!preferences.getString("currTrans", "Default").equals(transformations.get(position))) {
                    preferencesEditor.putString("currTrans", transformations.get(position));
                    preferencesEditor.commit();
                    preferencesEditor.apply();
                    notifyDataSetChanged();
                    activity.startPageFlip();
                }
            }
        });
    }

    @NonNull
    @Override
    public TransformationAdapter.TransformationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row layout by its resource id; the holder below requires that layout's root
        // to be a RelativeLayout.
        return new TransformationViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131493076, parent, false));
    }

    public class TransformationViewHolder extends RecyclerView.ViewHolder {

        public ViewLine divider;
        public RelativeLayout rowLayout;
        public TextView titleText;
        public ImageView checkIcon;

        public TransformationViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            // The root view is itself the clickable row, so a root of any other type would throw
            // ClassCastException here.
            rowLayout = (RelativeLayout) itemView;
            titleText = itemView.findViewById(R.id.titleText);
            checkIcon = itemView.findViewById(R.id.check);
        }
    }

    @Override
    public int getItemCount() {
        return transformations.size();
    }
}
