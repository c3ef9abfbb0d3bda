/*
 * Builds a 2x2 preview grid from the icons of the apps that come after the first three in a list.
 * Slots without an app keep a transparent ColorDrawable, onBoundsChange lays the four tiles out
 * inside the bounds, and draw paints them with the shared alpha only once bounds have been set.
 */
package launcher.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.launcher.model.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;

public class MiniIconGridDrawable extends Drawable {

    public final Drawable[] tiles;
    public int size = -1;
    public int tileSize;
    public float spacing;
    public int alpha = 255;

    public MiniIconGridDrawable(ArrayList<AppInfo> apps) {
        tiles = new Drawable[4];
        // Transparent placeholders, so a slot without an app draws nothing and is not null after
        // construction.
        Arrays.fill(tiles, new ColorDrawable(0));

        ArrayList<AppInfo> others = new ArrayList<>();
        // Starts at index 3, so with three or fewer apps every tile stays transparent.
        for (int i = 3; i < apps.size(); i++) {
            others.add(apps.get(i));
            if (others.size() > 4) break;
        }

        // Only the first four collected apps fill tiles, in the order top-left, top-right,
        // bottom-left, bottom-right.
        for (int i = 0; i < tiles.length; i++) {
            if (i < others.size()) {
                tiles[i] = others.get(i).getIcon();
            }
        }
    }

    @Override
    public void setAlpha(int i) {
        this.alpha = i;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        size = bounds.right - bounds.left;

        // Two tiles of 4.5 spacings plus one gap fill exactly ten spacings: for a 100 px width,
        // spacing is 10, tiles are 45 px and the second column starts at 55.
        spacing = size / 10f;
        tileSize = (int) (spacing * 4.5f);
        if (tiles[0] != null) {
            tiles[0].setBounds(bounds.left, bounds.top, bounds.left + tileSize, bounds.top + tileSize);
            tiles[0].setFilterBitmap(true);
        }

        if (tiles[1] != null) {
            tiles[1].setBounds(bounds.left + (int) (tileSize + spacing), bounds.top, bounds.left + (int) (tileSize + spacing + tileSize), bounds.top + tileSize);
            tiles[1].setFilterBitmap(true);
        }

        if (tiles[2] != null) {
            tiles[2].setBounds(bounds.left, bounds.top + (int) (tileSize + spacing), bounds.left + tileSize, bounds.top + (int) (tileSize + spacing + tileSize));
            tiles[2].setFilterBitmap(true);
        }

        if (tiles[3] != null) {
            tiles[3].setBounds(bounds.left + (int) (tileSize + spacing), bounds.top + (int) (tileSize + spacing), bounds.left + (int) (tileSize + spacing + tileSize), bounds.top + (int) (tileSize + spacing + tileSize));
            tiles[3].setFilterBitmap(true);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // size stays -1 until bounds are set, so nothing is drawn before the tiles have positions.
        if (size != -1) {
            if (tiles[0] != null) {
                tiles[0].setAlpha(alpha);
                tiles[0].draw(canvas);
            }
            if (tiles[1] != null) {
                tiles[1].setAlpha(alpha);
                tiles[1].draw(canvas);
            }
            if (tiles[2] != null) {
                tiles[2].setAlpha(alpha);
                tiles[2].draw(canvas);
            }
            if (tiles[3] != null) {
                tiles[3].setAlpha(alpha);
                tiles[3].draw(canvas);
            }
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }
}
