package expandable;

import h.D_2;

/**
 * Adds a view-id hint to the expanded state that ExpandableToggle provides.
 */
public interface ExpandableComponent extends ExpandableToggle {

	/**
	 * Returns a hint for the ID of a view relevant to the expanded state. 0 means not set.
	 */
	@D_2
	int getExpandedComponentIdHint();

	/**
	 * Sets a hint for the ID of a view relevant to the expanded state. 0 means not set.
	 */
	void setExpandedComponentIdHint(@D_2 int id);
}
