/*
 * Feeds a RecyclerView with one folder tile per entry of the public categories list. Each tile
 * binds an AppCategory to its ALCategoryFolder view and the category's name to the title. The
 * owner edits the list in place and then calls expandCategory or refreshCategory so only that row
 * is rebound. The folder listener is stored once and handed to each tile as it is bound.
 */
package app.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.ui.widget.ALCategoryFolder;

import app.binding.CategoryFolderBinding;
import app.launcher.model.AppCategory;

import java.util.ArrayList;

/**
 * The App Library grid: one category folder tile with its name per category.
 */
public class AppGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list that getCategories returns as-is; callers change it directly and must notify
     * the adapter afterwards.
     */
    public ArrayList<AppCategory> categories = new ArrayList<>();
    public Context context;
    public ALCategoryFolder.CategoryFolderListener categoryFolderListener;

    public AppGridAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(CategoryFolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        AppCategory category = categories.get(position);
        viewHolder.binding.folder.setCategoryItem(category);
        // The listener is copied into the view on each bind, so one set later reaches only tiles
        // bound after that.
        viewHolder.binding.folder.setCategoryFolderListener(categoryFolderListener);
        viewHolder.binding.title.setText(category.getName());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public ArrayList<AppCategory> getCategories() {
        return categories;
    }

    public void setCategoryFolderListener(ALCategoryFolder.CategoryFolderListener listener) {
        this.categoryFolderListener = listener;
    }

    /**
     * Shows a category just inserted into the list at position.
     */
    public void expandCategory(int position) {
        // The category must already be in categories at this index, or the item count RecyclerView
        // reads will not match the insert.
        notifyItemInserted(position);
    }

    /**
     * Rebinds the category at position after its apps changed.
     */
    public void refreshCategory(int position) {
        notifyItemChanged(position);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CategoryFolderBinding binding;

        public CategoryViewHolder(CategoryFolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
