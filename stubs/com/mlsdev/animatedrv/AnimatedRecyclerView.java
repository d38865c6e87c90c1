// Stand-in for com.mlsdev.animatedrv.AnimatedRecyclerView (mlsdev animatedrv), which is not served
// here. A plain RecyclerView with the view constructors; the library's item animations are not
// rebuilt. The code only calls RecyclerView members on it (setLayoutManager, setAdapter,
// scheduleLayoutAnimation, setVisibility).
package com.mlsdev.animatedrv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class AnimatedRecyclerView extends RecyclerView {

    public AnimatedRecyclerView(Context context) {
        super(context);
    }

    public AnimatedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
