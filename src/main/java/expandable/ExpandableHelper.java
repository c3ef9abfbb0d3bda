package expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

/**
 * Keeps the expanded state and id hint for a view. The constructor casts its argument to View, so
 * a non-View implementation throws ClassCastException.
 */
public final class ExpandableHelper {

	@NonNull
	public final View view;
	public boolean expanded = false;
	@IdRes
	public int expandedComponentIdHint = 0;

	public ExpandableHelper(ExpandableToggle expandable) {
		//noinspection ConstantConditions
		this.view = (View) expandable;
	}

	/**
	 * Send a request for re-evaluating the layout in order to propagate the expanded state
	 * across the view hierarchy.
	 */
	public final void notifyParentLayout() {
		ViewParent viewParent = view.getParent();
		// Only a CoordinatorLayout parent is told. Under any other parent a change is stored but
		// nobody is notified.
		if (viewParent instanceof CoordinatorLayout) {
			((CoordinatorLayout) viewParent).dispatchDependentViewsChanged(view);
		}
	}

	@IdRes
	public int getIdHint() {
		return expandedComponentIdHint;
	}

	public boolean isExpandedState() {
		return expanded;
	}

	/**
	 * Sets the expanded state and notifies the parent layout when it changes.
	 *
	 * @param expanded The state to set.
	 * @return {@code true} if state has been changed, {@code false} if not.
	 */
	public boolean setExpandedState(boolean expanded) {
		// Setting the same state again returns false and skips the layout request.
		if (this.expanded != expanded) {
			this.expanded = expanded;
			notifyParentLayout();
			return true;
		} else {
			return false;
		}
	}

	public void restoreState(@NonNull Bundle savedState) {
		// Keys must match saveState. If a key is missing, the state restores as collapsed with
		// hint 0.
		expanded = savedState.getBoolean("expanded", false);
		expandedComponentIdHint = savedState.getInt("expandedComponentIdHint", 0);
		//when restoring an expanded state trigger a layout refresh
		if (expanded) {
			notifyParentLayout();
		}
	}

	@NonNull
	public Bundle saveState() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("expanded", expanded);
		bundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
		return bundle;
	}

	/**
	 * Sets a hint for the ID of a view relevant to the expanded state.
	 *
	 * @param id The id of the view, not set if value is 0.
	 */
	public void setIdHint(@IdRes int id) {
		expandedComponentIdHint = id;
	}
}
