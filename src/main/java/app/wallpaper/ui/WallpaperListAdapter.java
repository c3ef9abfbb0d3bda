/*
 * RecyclerView adapter for the remote wallpaper grid. Each bind loads a thumbnail from the stored
 * base url plus the item's fileName, shows or hides the download hint views by the item's
 * downloaded flag, and attaches a DownloadClickListener bound to that position and holder. The
 * listener and its callbacks reach back into this adapter's public fields (items, prefs,
 * adsHelper, isDownloading and activity), which serve as shared state for the length of one
 * download. Each cell gets its size from the stored screen width through itemParams.
 */
package app.wallpaper.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.wallpaper.WallpaperActivity;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

public class WallpaperListAdapter extends RecyclerView.Adapter<WallpaperListAdapter.WallpaperViewHolder> {

    public WallpaperActivity activity;
    public List<WallpaperItem> items;
    public RelativeLayout.LayoutParams itemParams;
    /**
     * True while a download runs: DownloadClickListener sets it and DownloadCallback clears it, so
     * at most one download runs at a time.
     */
    public boolean isDownloading = false;
    /**
     * Reassigned on every bind, so it holds the most recently bound item rather than a selected
     * one.
     */
    public WallpaperItem currentItem = null;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public AdManager adsHelper;

    public WallpaperListAdapter(final WallpaperActivity activity, final List<WallpaperItem> items) {
        // Any exception during setup is swallowed, and the fields after the failing step stay
        // unset.
        try {

            this.activity = activity;
            this.items = items;

            prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            prefsEditor = prefs.edit();

            adsHelper = new AdManager(this.activity);

            // Two columns: the width is half the stored screenWidth (720 if absent) and the height
            // is 1.59 times that, so 720 gives 360 by 572, with 572.4 truncated.
            final int width = prefs.getInt("screenWidth", 720) / 2;
            final int height = (int) (width * 1.59f);
            itemParams = new RelativeLayout.LayoutParams(width, height);

            // Creates the main data folder in case AppStorage's constructor has not run; mkdir
            // creates only the last path level.
            if (!new File(AppStorage.getMainPath()).exists()) {
                new File(AppStorage.getMainPath()).mkdir();
            }

            // Resets both busy flags so a new adapter starts with taps and leaving the screen
            // allowed.
            activity.exitBlocked = false;
            isDownloading = false;
        } catch (Exception e) { //ignore
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull final WallpaperViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        currentItem = items.get(position);

        Glide.with(activity).load(prefs.getString(WallpaperUtils.baseUrlKey, "") + currentItem.getFileName()).placeholder(2131099690).error(2131099690).into(holder.thumbnail);

        // A row not yet downloaded shows the loading animation and the divider; a downloaded row
        // hides both.
        if (items.get(position).downloaded) {

            holder.divider.setVisibility(View.GONE);
            holder.loadingAnimation.setVisibility(View.GONE);
        } else {

            holder.loadingAnimation.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        }

        // A new listener on each bind keeps position and holder matched to the row this holder now
        // shows.
        holder.thumbnail.setOnClickListener(new DownloadClickListener(this, position, holder));
    }

    @NonNull
    @Override
    public WallpaperViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        return new WallpaperViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.wallpaper_item, parent, false));
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    /**
     * Views of one wallpaper_item cell. It reads the outer adapter's itemParams, so it must be
     * created after the constructor has set them.
     */
    public class WallpaperViewHolder extends RecyclerView.ViewHolder {

        public View divider;
        public RelativeLayout itemContainer;
        public ImageView thumbnail;
        public LottieAnimationView loadingAnimation;
        public CircleProgressBar progressBar;

        public WallpaperViewHolder(final View itemView) {

            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            itemContainer = itemView.findViewById(R.id.wallpaperitem);
            thumbnail = itemView.findViewById(2131296392);
            loadingAnimation = itemView.findViewById(R.id.loading);
            progressBar = itemView.findViewById(R.id.progressBar);

            // Applies the shared size so every cell has the same two-column dimensions.
            itemContainer.setLayoutParams(itemParams);
        }
    }

}
