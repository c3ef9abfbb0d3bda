/*
 * Static helpers around AccessibilityManager that add and remove state and touch-exploration
 * listeners and query services and touch exploration. Caller listeners are never handed to the
 * manager directly. Each add or remove call wraps the listener in a new wrapper whose equals and
 * hashCode delegate to that listener, so a remove built from the same listener matches the wrapper
 * registered earlier. Touch-exploration calls go through a nested class marked for API 19.
 */
package accessibility;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.DoNotInline;

import java.util.List;

public final class AccessibilityCompat {

	@Deprecated
	public static boolean addStateListener(AccessibilityManager manager,
										   AccessibilityStateListener listener) {
		// A null listener returns false without calling the manager, so nothing is registered.
		return (listener == null) ? false
				: manager.addAccessibilityStateChangeListener(
				new AccessibilityStateListenerWrapper(listener));
	}

	public static boolean addTouchExplorationListener(@NonNull AccessibilityManager manager,
													  @NonNull TouchExplorationListener listener) {
		// Runs the API 19 helper and passes the manager's return value back unchanged.
		return TouchExplorationApi19.addListener(manager, listener);
	}

	@Deprecated
	public static List<AccessibilityServiceInfo> getEnabledServices(AccessibilityManager manager,
																	int feedbackTypeFlags) {
		return manager.getEnabledAccessibilityServiceList(feedbackTypeFlags);
	}

	@Deprecated
	public static List<AccessibilityServiceInfo> getInstalledServices(
			AccessibilityManager manager) {
		return manager.getInstalledAccessibilityServiceList();
	}

	@Deprecated
	public static boolean isTouchExplorationEnabled(AccessibilityManager manager) {
		return manager.isTouchExplorationEnabled();
	}

	@Deprecated
	public static boolean removeStateListener(AccessibilityManager manager,
											  AccessibilityStateListener listener) {
		// The fresh wrapper equals the one added for the same listener, which is what lets the
		// manager find and drop it; a null listener gives false.
		return (listener == null) ? false : manager.removeAccessibilityStateChangeListener(
				new AccessibilityStateListenerWrapper(listener));
	}

	public static boolean removeTouchExplorationListener(@NonNull AccessibilityManager manager,
														 @NonNull TouchExplorationListener listener) {
		return TouchExplorationApi19.removeListener(manager, listener);
	}

	public interface TouchExplorationListener {
		void onTouchExplorationStateChanged(boolean enabled);
	}

	@RequiresApi(19)
	public static class TouchExplorationApi19 {
		/**
		 * DoNotInline keeps each call inside this class, so the API 19 listener methods are
		 * referenced only from code marked for that level.
		 */
		@DoNotInline
		public static boolean addListener(AccessibilityManager manager,
										  TouchExplorationListener listener) {
			return manager.addTouchExplorationStateChangeListener(
					new TouchExplorationListenerWrapper(listener));
		}

		@DoNotInline
		public static boolean removeListener(AccessibilityManager manager,
											 TouchExplorationListener listener) {
			return manager.removeTouchExplorationStateChangeListener(
					new TouchExplorationListenerWrapper(listener));
		}
	}

	@Deprecated
	public interface AccessibilityStateListener {
		@Deprecated
		void onAccessibilityStateChanged(boolean enabled);
	}

	/**
	 * An empty abstract base, so subclasses still implement onAccessibilityStateChanged
	 * themselves.
	 */
	@Deprecated
	public static abstract class AccessibilityStateListenerBase implements
			AccessibilityStateListener {}

	@RequiresApi(19)
	public static final class TouchExplorationListenerWrapper implements
			AccessibilityManager.TouchExplorationStateChangeListener {
		public final TouchExplorationListener listener;

		public TouchExplorationListenerWrapper(@NonNull TouchExplorationListener listener) {
			this.listener = listener;
		}

		/**
		 * Equality and hash follow the wrapped listener, not the wrapper instance: two wrappers
		 * around one listener are equal, and removal relies on this.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof TouchExplorationListenerWrapper)) {
				return false;
			}

			TouchExplorationListenerWrapper other = (TouchExplorationListenerWrapper) o;
			return listener.equals(other.listener);
		}

		@Override
		public int hashCode() {
			return listener.hashCode();
		}

		@Override
		public void onTouchExplorationStateChanged(boolean enabled) {
			listener.onTouchExplorationStateChanged(enabled);
		}
	}

	/**
	 * Delegates the same way as the touch-exploration wrapper, but the listener field is not
	 * final, so reassigning it changes which wrappers this one equals.
	 */
	public static class AccessibilityStateListenerWrapper implements
			AccessibilityManager.AccessibilityStateChangeListener {
		public AccessibilityCompat.AccessibilityStateListener listener;

		public AccessibilityStateListenerWrapper(
				@NonNull AccessibilityStateListener listener) {
			this.listener = listener;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof AccessibilityStateListenerWrapper)) {
				return false;
			}

			AccessibilityStateListenerWrapper other = (AccessibilityStateListenerWrapper) o;
			return listener.equals(other.listener);
		}

		@Override
		public int hashCode() {
			return listener.hashCode();
		}

		@Override
		public void onAccessibilityStateChanged(boolean enabled) {
			listener.onAccessibilityStateChanged(enabled);
		}
	}
}
