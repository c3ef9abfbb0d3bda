/*
 * Wraps RenderScript's intrinsic blur for four-channel 8-bit bitmaps, with the radius clamped to
 * 1..25. The input and output allocations are created from the first bitmap and reused through
 * copyFrom, so later bitmaps are expected at the same size. On an exception it logs, tears
 * everything down and rebuilds the script.
 */
package com.dranelio.ios.launcher.ui.widget.blur;

import common.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlur {
    public Allocation inputAllocation;
    public Allocation outputAllocation;
    public final Context context;
    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public int radius;

    public RenderScriptBlur(final Context context, final int viewRadius) {
        this.context = context;
        radius = viewRadius;
        initScript();
    }

    /**
     * If reusing the allocations fails, they are rebuilt from this bitmap; an exception during
     * that rebuild reaches the caller.
     */
    public void blur(final Bitmap bitmapOriginal, final Bitmap bitmapOutPut) {
        try {
            if (inputAllocation == null) {
                inputAllocation = Allocation.createFromBitmap(renderScript, bitmapOriginal,
                        Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            } else {
                inputAllocation.copyFrom(bitmapOriginal);
            }
            if (outputAllocation == null) {
                outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
            }
        } catch (Exception e) {
            Logger.log("blur " + e.getMessage());
            destroy();
            initScript();
            inputAllocation = Allocation.createFromBitmap(renderScript, bitmapOriginal,
                    Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        }

        // If the blur itself fails, bitmapOutPut is left unchanged and the script is rebuilt. The
        // allocations are then null, so the next call creates them again.
        try {
            blurScript.setInput(inputAllocation);
            blurScript.forEach(outputAllocation);
            outputAllocation.copyTo(bitmapOutPut);
        } catch (Exception e) {
            Logger.log("blur 1 " + e.getMessage());
            destroy();
            initScript();
        }
    }

    public final void initScript() {
        renderScript = RenderScript.create(context);
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // The intrinsic blur accepts radii above 0 up to 25, so 30 becomes 25 and 0 becomes 1.
        if (radius > 25) {
            radius = 25;
        } else if (radius <= 0) {
            radius = 1;
        }
        blurScript.setRadius(radius);
    }

    /**
     * Setting the allocations to null makes blur() create new ones on its next call.
     */
    public void destroy() {
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }

        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }

    }
}
