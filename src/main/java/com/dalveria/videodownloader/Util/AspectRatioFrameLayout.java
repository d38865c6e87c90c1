/*
 * Frame layout that first measures normally and then, once an aspect ratio above zero is set,
 * re-measures itself to that width-to-height ratio according to an integer resize mode. The mode
 * comes from the first styled XML attribute or from setResizeMode. Each setter requests a new
 * layout only when its value changes. getNextResizeMode returns the mode that follows the current
 * one in a 0 to 4 cycle but does not apply it.
 */
package com.dalveria.videodownloader.Util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.AttrIds;

public final class AspectRatioFrameLayout extends FrameLayout {
    /**
     * Width divided by height. It is 0 by default, which leaves the normal measurement untouched
     * until setAspectRatio is called.
     */
    public float aspectRatio;
    /**
     * 0 fits inside the measured box, 1 keeps the width, 2 keeps the height, 3 skips adjustment,
     * and 4 grows to cover the box; other values behave like 0.
     */
    public int resizeMode = 0;

    public AspectRatioFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            // Index 0 of the attribute array is read as the resize mode; with no XML attributes
            // the field keeps its default of 0.
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, AttrIds.ASPECT_RATIO_FRAME_LAYOUT, 0, 0);
            try {
                this.resizeMode = attributes.getInt(0, 0);
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading throws.
                attributes.recycle();
            }
        }
    }

    public int getNextResizeMode() {
        int resizeMode = getResizeMode();
        if (resizeMode == 0) {
            return 1;
        }
        if (resizeMode == 1) {
            return 2;
        }
        if (resizeMode == 2) {
            return 3;
        }
        // 3 moves to 4; 4 and any value outside 0 to 3 wrap back to 0.
        return resizeMode != 3 ? 0 : 4;
    }

    public int getResizeMode() {
        return this.resizeMode;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = this.resizeMode;
        if (mode == 3) {
            return;
        }
        if (this.aspectRatio <= 0.0f) {
            return;
        }
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        float width = measuredWidth;
        float height = measuredHeight;
        // Relative difference between the wanted and the measured aspect ratio
        float deformation = this.aspectRatio / (width / height) - 1.0f;
        // Differences within 1% are ignored, so rounding does not trigger a second pass. Example:
        // ratio 1.778 in a 1000x1000 box gives 1.778 / 1.0 - 1 = 0.778, so the box is too tall for
        // the wanted ratio.
        if (Math.abs(deformation) <= 0.01f) {
            return;
        }
        if (mode != 1) {
            if (mode == 2) {
                measuredWidth = (int) (height * this.aspectRatio);
            } else {
                if (mode == 4) {
                    // Mode 4 enlarges one side: the same 1000x1000 box with ratio 1.778 grows to
                    // 1777x1000 and overflows the parent.
                    if (deformation > 0.0f) {
                        measuredWidth = (int) (height * this.aspectRatio);
                    } else {
                        height = width / this.aspectRatio;
                        measuredHeight = (int) height;
                    }
                } else {
                    // Mode 0 shrinks one side: with deformation 0.778 the height becomes 1000 /
                    // 1.778 = 562, giving 1000x562; a negative value shrinks the width instead.
                    if (deformation > 0.0f) {
                        height = width / this.aspectRatio;
                    } else {
                        width = height * this.aspectRatio;
                    }
                    measuredWidth = (int) width;
                    measuredHeight = (int) height;
                }
            }
        } else {
            // Mode 1 keeps the measured width and derives the height from it, reusing the variable
            // width to hold the result.
            width /= this.aspectRatio;
            measuredHeight = (int) width;
        }
        // Both sides are passed as EXACTLY so the children are measured against the adjusted size.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }
}
