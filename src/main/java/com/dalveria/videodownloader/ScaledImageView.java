package com.dalveria.videodownloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ScaledImageView extends ImageView {

    public ScaledImageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    // Keeps the drawable's aspect ratio: an exact height sets the width, otherwise the width sets the height.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int i, j;
            if (View.MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                i = View.MeasureSpec.getSize(heightMeasureSpec);
                // Width follows the drawable's ratio, rounded up; a drawable 200 by 100 under an
                // exact height of 50 gives a width of 100.
                j = (int) Math.ceil((float) (i) * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
            } else {
                // In every non-exact height mode the width spec's size is taken as the width, even
                // when that mode is UNSPECIFIED.
                j = View.MeasureSpec.getSize(widthMeasureSpec);
                i = (int) Math.ceil((float) j * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            }
            setMeasuredDimension(j, i);
        } else {
            // Without a drawable there is no ratio to keep, so normal ImageView measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
