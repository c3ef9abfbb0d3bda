/*
 * Turns the parts of an AnimatableTransform into separate keyframe animations and folds their
 * current values into one Matrix. The parts are anchor point, position, scale, rotation, skew,
 * skew axis and three opacities. A layer takes the animations through addAnimations and subscribes
 * through addListener. setProgress moves every present animation to the same progress, and
 * getMatrix or getMatrix(float) then reads their values. Both getMatrix methods reset and return
 * the same matrix field, so a caller that keeps the result sees it change on the next call.
 * applyValueCallback attaches an external callback to one property.
 */
package app.animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;
import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.LottieProperty;

import java.util.Collections;

public class TransformAnimation {
    public final Matrix matrix = new Matrix();
    /**
     * These three matrices and matrixValues exist only when the transform has a skew animation and
     * are null otherwise; getMatrix touches them only inside its skew != null branch.
     */
    public final Matrix skewMatrix;
    public final Matrix skewTangentMatrix;
    public final Matrix skewRotatedMatrix;
    /**
     * Scratch array of the nine Matrix entries, cleared and refilled once per skew matrix in
     * getMatrix.
     */
    public final float[] matrixValues;

    @Nullable public BaseKeyframeAnimation<?, Float> endOpacity;
    @NonNull public BaseKeyframeAnimation<Integer, Integer> opacity;
    @Nullable public BaseKeyframeAnimation<?, Float> startOpacity;
    @NonNull public BaseKeyframeAnimation<PointF, PointF> anchorPoint;
    @NonNull public BaseKeyframeAnimation<?, PointF> position;
    @NonNull public BaseKeyframeAnimation<ScaleXY, ScaleXY> scale;
    @NonNull public BaseKeyframeAnimation<Float, Float> rotation;
    @Nullable public FloatKeyframeAnimation skew;
    @Nullable public FloatKeyframeAnimation skewAxis;

    /**
     * Each property animation is created only when the transform provides it; a missing one stays
     * null and is skipped by setProgress, addListener and both getMatrix methods.
     */
    public TransformAnimation(AnimatableTransform transform) {
        anchorPoint = transform.getAnchorPoint() == null ? null : transform.getAnchorPoint().createAnimation();
        position = transform.getPosition() == null ? null : transform.getPosition().createAnimation();
        scale = transform.getScale() == null ? null : transform.getScale().createAnimation();
        rotation = transform.getRotation() == null ? null : transform.getRotation().createAnimation();
        skew = transform.getSkew() == null ? null : (FloatKeyframeAnimation) transform.getSkew().createAnimation();
        // Skew support is allocated only when a skew animation exists; a skew axis without a skew
        // is created below but never reaches the matrix.
        if (skew != null) {
            skewMatrix = new Matrix();
            skewTangentMatrix = new Matrix();
            skewRotatedMatrix = new Matrix();
            matrixValues = new float[9];
        } else {
            skewMatrix = null;
            skewTangentMatrix = null;
            skewRotatedMatrix = null;
            matrixValues = null;
        }
        skewAxis = transform.getSkewAngle() == null ? null : (FloatKeyframeAnimation) transform.getSkewAngle().createAnimation();
        // Without an opacity in the transform this field is never assigned and keeps its default
        // null.
        if (transform.getOpacity() != null) {
            opacity = transform.getOpacity().createAnimation();
        }
        if (transform.getStartOpacity() != null) {
            startOpacity = transform.getStartOpacity().createAnimation();
        } else {
            startOpacity = null;
        }
        if (transform.getEndOpacity() != null) {
            endOpacity = transform.getEndOpacity().createAnimation();
        } else {
            endOpacity = null;
        }
    }

    /**
     * Hands all nine property animations to the layer in a fixed order, including any that are
     * null here.
     */
    public void addAnimations(com.airbnb.lottie.model.layer.BaseLayer layer) {
        layer.addAnimation(opacity);
        layer.addAnimation(startOpacity);
        layer.addAnimation(endOpacity);
        layer.addAnimation(anchorPoint);
        layer.addAnimation(position);
        layer.addAnimation(scale);
        layer.addAnimation(rotation);
        layer.addAnimation(skew);
        layer.addAnimation(skewAxis);
    }

    /**
     * Registers the same listener on each present animation, so an update to any property reaches
     * that one listener.
     */
    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        if (opacity != null) {
            opacity.addUpdateListener(listener);
        }

        if (startOpacity != null) {
            startOpacity.addUpdateListener(listener);
        }

        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }

        if (anchorPoint != null) {
            anchorPoint.addUpdateListener(listener);
        }

        if (position != null) {
            position.addUpdateListener(listener);
        }

        if (scale != null) {
            scale.addUpdateListener(listener);
        }

        if (rotation != null) {
            rotation.addUpdateListener(listener);
        }

        if (skew != null) {
            skew.addUpdateListener(listener);
        }

        if (skewAxis != null) {
            skewAxis.addUpdateListener(listener);
        }
    }

    /**
     * Returns true once the callback is attached to a matched property, and false when nothing
     * matched. POSITION_X and POSITION_Y match only when position is a
     * SplitDimensionPathKeyframeAnimation. Start opacity, end opacity, skew and skew angle match
     * only when their animation already exists. Any other case falls through to false without
     * changing a field.
     */
    public <T> boolean applyValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // A missing animation is replaced by a ValueCallbackKeyframeAnimation holding a default:
        // (0, 0) for points, a default ScaleXY, 0 degrees for rotation and 100 for opacity.
        if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
            if (anchorPoint == null) {
                anchorPoint = new ValueCallbackKeyframeAnimation(callback, new PointF());
            } else {
                anchorPoint.setValueCallback((LottieValueCallback<PointF>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_POSITION) {
            if (position == null) {
                position = new ValueCallbackKeyframeAnimation(callback, new PointF());
            } else {
                position.setValueCallback((LottieValueCallback<PointF>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_POSITION_X
                && position instanceof SplitDimensionPathKeyframeAnimation) {
            SplitDimensionPathKeyframeAnimation pathAnimation = (SplitDimensionPathKeyframeAnimation) position;
            pathAnimation.setXValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.TRANSFORM_POSITION_Y
                && position instanceof SplitDimensionPathKeyframeAnimation) {
            SplitDimensionPathKeyframeAnimation pathAnimation = (SplitDimensionPathKeyframeAnimation) position;
            pathAnimation.setYValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.TRANSFORM_SCALE) {
            if (scale == null) {
                scale = new ValueCallbackKeyframeAnimation(callback, new ScaleXY());
            } else {
                scale.setValueCallback((LottieValueCallback<ScaleXY>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_ROTATION) {
            if (rotation == null) {
                this.rotation = new ValueCallbackKeyframeAnimation(callback, 0f);
            } else {
                rotation.setValueCallback((LottieValueCallback<Float>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_OPACITY) {
            if (opacity == null) {
                opacity = new ValueCallbackKeyframeAnimation(callback, 100);
            } else {
                opacity.setValueCallback((LottieValueCallback<Integer>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_START_OPACITY && startOpacity != null) {
            if (startOpacity == null) {
                startOpacity = new ValueCallbackKeyframeAnimation(callback, 100);
            } else {
                startOpacity.setValueCallback((LottieValueCallback<Float>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_END_OPACITY && endOpacity != null) {
            if (endOpacity == null) {
                endOpacity = new ValueCallbackKeyframeAnimation(callback, 100);
            } else {
                endOpacity.setValueCallback((LottieValueCallback<Float>) callback);
            }
        } else if (property == LottieProperty.TRANSFORM_SKEW && skew != null) {
            if (skew == null) {
                skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(0.0f)));
            }
            skew.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE && skewAxis != null) {
            if (skewAxis == null) {
                skewAxis = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(0.0f)));
            }
            skewAxis.setValueCallback((LottieValueCallback<Float>) callback);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Precondition: a skew animation exists, since matrixValues is null otherwise; clearing all
     * nine entries keeps values of the previous skew matrix out of the next one.
     */
    public final void resetMatrixValues() {
        for (int i = 0; i < 9; i++) {
            matrixValues[i] = 0;
        }
    }

    @Nullable
    public BaseKeyframeAnimation<?, Float> getEndOpacity() {
        return endOpacity;
    }

    /**
     * Builds translate(position) · rotate · skew · scale · translate(−anchor) by pre-concatenating
     * in that order, so a point meets them in reverse: first shifted by minus the anchor, then
     * scaled, skewed, rotated and moved to position. Example with anchor (10, 10), scale 2 and
     * position (100, 0): the point (11, 10) becomes (1, 0), then (2, 0), then (102, 0).
     */
    public Matrix getMatrix() {
        matrix.reset();

        if (position != null) {
            PointF position = this.position.getValue();
            float px = position.x;
            float py = position.y;
            // Zero offsets, zero rotation and unit scale are skipped because they would leave the
            // matrix unchanged.
            if (px != 0f
                    || py != 0f) {
                matrix.preTranslate(px, py);
            }
        }

        if (rotation != null) {
            // A non-static rotation must be a FloatKeyframeAnimation, or this cast throws.
            float rotationDegrees = rotation instanceof ValueCallbackKeyframeAnimation
                    ? rotation.getValue()
                    : ((FloatKeyframeAnimation) rotation).getFloatValue();
            if (rotationDegrees != 0f) {
                matrix.preRotate(rotationDegrees);
            }
        }

        if (skew != null) {
            // angleRad holds cos(90° − axis), which equals sin(axis), and angleCos holds sin(90° −
            // axis), which equals cos(axis); with no skew axis they fall back to 0 and 1, the
            // values for an axis of 0.
            float angleRad = skewAxis == null ? 0f : (float) Math.cos(Math.toRadians(-skewAxis.getFloatValue() + 90));
            float angleCos = skewAxis == null ? 1f : (float) Math.sin(Math.toRadians(-skewAxis.getFloatValue() + 90));
            float tan = (float) Math.tan(Math.toRadians(skew.getFloatValue()));
            resetMatrixValues();
            // skewMatrix becomes [[angleRad, angleCos], [−angleCos, angleRad]], a rotation;
            // skewRotatedMatrix below is its transpose, which undoes that rotation.
            matrixValues[Matrix.MSCALE_X] = angleRad;
            matrixValues[Matrix.MSKEW_X] = angleCos;
            matrixValues[Matrix.MSKEW_Y] = -angleCos;
            matrixValues[Matrix.MSCALE_Y] = angleRad;
            matrixValues[Matrix.MPERSP_2] = 1;
            skewMatrix.setValues(matrixValues);
            resetMatrixValues();
            // skewTangentMatrix shears along y: y' = y + tan · x, with x unchanged.
            matrixValues[Matrix.MSCALE_X] = 1;
            matrixValues[Matrix.MSKEW_Y] = tan;
            matrixValues[Matrix.MSCALE_Y] = 1;
            matrixValues[Matrix.MPERSP_2] = 1;
            skewTangentMatrix.setValues(matrixValues);
            resetMatrixValues();
            matrixValues[Matrix.MSCALE_X] = angleRad;
            matrixValues[Matrix.MSKEW_Y] = angleCos;
            matrixValues[Matrix.MSKEW_X] = -angleCos;
            matrixValues[Matrix.MSCALE_Y] = angleRad;
            matrixValues[Matrix.MPERSP_2] = 1;
            skewRotatedMatrix.setValues(matrixValues);

            // The product is skewRotated · skewTangent · skewMatrix: rotate, shear, rotate back.
            // Example with axis 0 and skew 45°: angleRad 0, angleCos 1, tan 1, and the result maps
            // (x, y) to (x − y, y), so (0, 10) goes to (−10, 10).
            skewTangentMatrix.preConcat(skewMatrix);
            skewRotatedMatrix.preConcat(skewTangentMatrix);
            matrix.preConcat(skewRotatedMatrix);
        }

        if (scale != null) {
            ScaleXY scale = this.scale.getValue();
            if (scale.getScaleX() != 1f || scale.getScaleY() != 1f) {
                matrix.preScale(scale.getScaleX(), scale.getScaleY());
            }
        }

        if (anchorPoint != null) {
            PointF anchor = anchorPoint.getValue();
            float px = anchor.x;
            float py = anchor.y;

            if (px != 0f || py != 0f) {
                matrix.preTranslate(-px, -py);
            }
        }

        return matrix;
    }

    /**
     * Builds a partial transform for a fraction value. Position is multiplied by value, each scale
     * factor is raised to the power value, and rotation is multiplied by value about the anchor
     * point. Example: position (40, 0), scale 4 and rotation 90° at value 0.5 give a translation
     * of (20, 0), scale 2 and 45°. Value 0 yields the identity, and skew and the anchor
     * translation are not applied here.
     */
    public Matrix getMatrix(float value) {
        PointF position = this.position == null ? null : this.position.getValue();
        ScaleXY scale = this.scale == null ? null : this.scale.getValue();
        matrix.reset();

        if (position != null) {
            float px = position.x * value;
            float py = position.y * value;
            matrix.preTranslate(px, py);
        }

        if (scale != null) {
            double scaleX = scale.getScaleX();
            double scaleY = scale.getScaleY();
            matrix.preScale((float) Math.pow(scaleX, value), (float) Math.pow(scaleY, value));
        }

        if (rotation != null) {
            float rotation = this.rotation.getValue();
            PointF anchorPoint = this.anchorPoint == null ? null : this.anchorPoint.getValue();
            float px = anchorPoint == null ? 0 : anchorPoint.x;
            float py = anchorPoint == null ? 0 : anchorPoint.y;
            // The anchor point serves here only as the rotation pivot, defaulting to (0, 0) when
            // absent.
            matrix.preRotate(rotation * value, px, py);
        }

        return matrix;
    }

    /**
     * opacity holds Integer values, while start and end opacity hold Float values.
     */
    @Nullable
    public BaseKeyframeAnimation<?, Integer> getOpacity() {
        return opacity;
    }

    @Nullable
    public BaseKeyframeAnimation<?, Float> getStartOpacity() {
        return startOpacity;
    }

    /**
     * Pushes one progress value to each present animation; the getMatrix methods read current
     * values, so progress is set first for the matrix to match the frame.
     */
    public void setProgress(float progress) {
        if (opacity != null) {
            opacity.setProgress(progress);
        }

        if (startOpacity != null) {
            startOpacity.setProgress(progress);
        }

        if (endOpacity != null) {
            endOpacity.setProgress(progress);
        }

        if (anchorPoint != null) {
            anchorPoint.setProgress(progress);
        }

        if (position != null) {
            position.setProgress(progress);
        }

        if (scale != null) {
            scale.setProgress(progress);
        }

        if (rotation != null) {
            rotation.setProgress(progress);
        }

        if (skew != null) {
            skew.setProgress(progress);
        }

        if (skewAxis != null) {
            skewAxis.setProgress(progress);
        }
    }
}
