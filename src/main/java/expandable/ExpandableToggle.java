package expandable;

/**
 * setExpanded reports whether the state actually changed, so callers can skip redundant work.
 */
public interface ExpandableToggle {

	boolean isExpanded();

	/**
	 * Sets the expanded state.
	 *
	 * @param expanded The state to set.
	 * @return {@code true} if the state has been updated as a result of this call.
	 */
	boolean setExpanded(boolean expanded);
}
