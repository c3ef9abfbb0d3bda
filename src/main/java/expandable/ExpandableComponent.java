package expandable;

import androidx.annotation.IdRes;

/**
 * Adds a view-id hint to the expanded state that ExpandableToggle provides.
 */
public interface ExpandableComponent extends ExpandableToggle {

	/**
	 * Returns a hint for the ID of a view relevant to the expanded state. 0 means not set.
	 */
	@IdRes
	int getExpandedComponentIdHint();

	/**
	 * Sets a hint for the ID of a view relevant to the expanded state. 0 means not set.
	 */
	void setExpandedComponentIdHint(@IdRes int id);
}
