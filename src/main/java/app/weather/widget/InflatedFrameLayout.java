/*
 * A FrameLayout that, from each of its three constructors, inflates the FrameRootBinding layout
 * and adds its root to fill the whole view, so the binding is ready as soon as construction ends.
 */
package app.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.binding.FrameRootBinding;

public class InflatedFrameLayout extends FrameLayout {

	public FrameRootBinding binding;

	public InflatedFrameLayout(Context context) {
		super(context);
		inflateLayout();
	}

	public InflatedFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
	}

	public InflatedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateLayout();
	}

	public final void inflateLayout() {
		// binding is reassigned on every call, so calling inflateLayout again adds a second root.
		binding = FrameRootBinding.inflate(((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)));
		addView(binding.getRoot(), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
