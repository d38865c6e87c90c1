package com.dalveria.videodownloader.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Custom_RecyclerView extends RecyclerView {
    public static final int DEFAULT_POSITION = 0;
    public View emptyView;
    public final g_2 dataObserver = new g_2() {
        @Override
        public void a() {
            Custom_RecyclerView.this.updateEmptyView();
        }

        @Override
        public void c(int positionStart, int itemCount) {
            Custom_RecyclerView.this.updateEmptyView();
        }

        @Override
        public void e(int positionStart, int itemCount) {
            Custom_RecyclerView.this.updateEmptyView();
        }
    };

    public Custom_RecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * With no adapter or zero items, the empty view is shown and the list is hidden; otherwise the
     * reverse. Nothing happens until an empty view is set.
     */
    public final void updateEmptyView() {
        View view = this.emptyView;
        if (view != null) {
            view.setVisibility((getAdapter() == null || getAdapter().a() == 0) ? 0 : 8);
            setVisibility((getAdapter() == null || getAdapter().a() == 0) ? 8 : 0);
        }
    }

    @Override
    public void setAdapter(e_2 newAdapter) {
        e_2 adapter = getAdapter();
        // The old adapter is read before replacing it, so its observer can be removed and it stops
        // calling back into this view.
        super.setAdapter(newAdapter);
        if (adapter != null) {
            adapter.a_4.unregisterObserver(this.dataObserver);
        }
        if (newAdapter != null) {
            newAdapter.a_4.registerObserver(this.dataObserver);
        }
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
        // Applies the current state at once instead of waiting for the next data change.
        updateEmptyView();
    }
}
