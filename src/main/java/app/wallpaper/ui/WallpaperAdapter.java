/*
 * RecyclerView adapter for a grid of thumbnails built from ThumbItem indexes, with one checkmark
 * marking the current choice. A tap reports the position to WallpActivity.selectWallpaper, stores
 * it in selectedPosition and redraws all rows, so the old checkmark hides and the new one shows.
 * Selection starts at position zero.
 */
package app.wallpaper.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.wallpaper.WallpActivity;

import androidx.annotation.NonNull;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ThumbViewHolder> {

    public WallpActivity activity;
    public List<ThumbItem> items;
    /**
     * Only this field decides which row shows the checkmark; ThumbItem.selected is not read here.
     */
    public int selectedPosition;

    public WallpaperAdapter(final WallpActivity activity, final List<ThumbItem> items) {
        try {

            this.activity = activity;
            this.items = items;
            selectedPosition = 0;
        } catch (Exception e) { //ignore
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull final ThumbViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The int index is boxed to Integer, so Glide treats it as a drawable resource; the same
        // placeholder appears while loading and on error.
        Glide.with(activity).load(items.get(position).getIndex()).placeholder(2131099690).error(2131099690).into(holder.thumbnail);

        // Visibility is set in both branches because recycled holders keep the state of the row
        // they showed before.
        if (selectedPosition == position) {

            holder.checkmark.setVisibility(View.VISIBLE);
        } else {

            holder.checkmark.setVisibility(View.GONE);
        }


        holder.thumbnail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The activity is told first; then the full refresh redraws every row so the old
                // and new checkmarks both update. position is the one captured at bind time.
                activity.selectWallpaper(position);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

    }

    @NonNull
    @Override
    public ThumbViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        return new ThumbViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.thumb_item, parent, false));
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    /**
     * Holds the thumbnail and checkmark views of one thumb_item cell.
     */
    public class ThumbViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView checkmark;

        public ThumbViewHolder(final View itemView) {

            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            checkmark = itemView.findViewById(R.id.checkmark);
        }
    }
}
