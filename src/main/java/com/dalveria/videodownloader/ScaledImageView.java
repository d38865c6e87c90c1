/*
 * An ImageView whose measured size follows the drawable's intrinsic proportions, rounding the
 * derived side up.
 */
package com.dalveria.videodownloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ScaledImageView extends ImageView {

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Keeps the drawable's aspect ratio: an exact height sets the width, otherwise the width sets the height.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int height, width;
            if (View.MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                height = View.MeasureSpec.getSize(heightMeasureSpec);
                // For example, an exact height of 300 with a 400x200 drawable gives
                // ceil(300*400/200) = 600. The width spec's mode is not consulted here.
                width = (int) Math.ceil((float) (height) * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
            } else {
                width = View.MeasureSpec.getSize(widthMeasureSpec);
                // For example, a width of 500 with a 1000x750 drawable gives ceil(500*750/1000) =
                // 375. This holds even when the height spec is AT_MOST.
                height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            }
            setMeasuredDimension(width, height);
        } else {
            // Without a drawable there is no ratio to keep, so standard ImageView measuring
            // applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
