/*
 * A clickable text span that, when tapped, sends a fixed accessibility action to a stored node and
 * passes the span's own id, so the handler of that action can tell which span was clicked.
 */
package accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import androidx.annotation.NonNull;

public final class AccessibilityClickableSpan extends ClickableSpan {
	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
	public static final String SPAN_ID_KEY = "ACCESSIBILITY_CLICKABLE_SPAN_ID";

	public final int spanId;
	public final AccessibilityNodeInfoCompat target;
	public final int action;

	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
	public AccessibilityClickableSpan(int spanId, @NonNull AccessibilityNodeInfoCompat target, int action) {
		this.spanId = spanId;
		this.target = target;
		this.action = action;
	}

	@Override
	public void onClick(@NonNull View view) {
		Bundle args = new Bundle();
		// A new Bundle is made on each click, and the id travels under SPAN_ID_KEY.
		args.putInt(SPAN_ID_KEY, spanId);
		target.performAction(action, args);
	}
}
