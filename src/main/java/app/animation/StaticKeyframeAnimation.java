/*
 * A keyframe animation with an empty keyframe list, whose value comes from its value callback
 * alone. The callback gets the fixed value as both start and end, and the current progress in all
 * three progress slots. setProgress stores the progress as given, with no keyframe lookup, and the
 * maximum progress is 1.
 */
package app.animation;

import androidx.annotation.Nullable;
import app.value.FrameInfo;
import app.value.Keyframe;
import app.value.ValueCallback;

import java.util.Collections;

public class StaticKeyframeAnimation<K, A> extends KeyframeAnimation<K, A> {
    public final A value;
    public final FrameInfo<A> frameInfo = new FrameInfo<>();

    /**
     * Delegates with a null fixed value, so the callback receives null as both start and end.
     */
    public StaticKeyframeAnimation(ValueCallback<A> callback) {
        this(callback, null);
    }

    public StaticKeyframeAnimation(ValueCallback<A> callback, @Nullable A value) {
        super(Collections.<Keyframe<K>>emptyList());
        setValueCallback(callback);
        this.value = value;
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public float getMaxProgress() {
        return 1f;
    }

    @Override
    public A getValue() {
        return valueCallback.getValue(0f, 0f, value, value, getProgress(),
                getProgress(), getProgress());
    }

    @Override
    public void notifyListenersIfActive() {
        // getValue calls the callback directly, so listeners hear of changes only once a callback
        // is set.
        if (valueCallback != null) {
            super.notifyListenersIfActive();
        }
    }

    @Override
    public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }
}
