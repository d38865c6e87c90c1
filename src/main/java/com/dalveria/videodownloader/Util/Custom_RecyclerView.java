/*
 * RecyclerView that swaps its own visibility with an optional empty view, depending on whether its
 * adapter has any items. An observer is registered on each adapter set through setAdapter and
 * re-checks visibility on full changes, insertions and removals. setEmptyView applies the check at
 * once.
 */
package com.dalveria.videodownloader.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Custom_RecyclerView extends RecyclerView {
    public static final int DEFAULT_POSITION = 0;
    public View emptyView;
    /**
     * A single shared observer, so the same object can be unregistered from the old adapter when
     * another is set. Moves and in-place item changes fall to the default no-op, as they leave the
     * item count unchanged.
     */
    public final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Custom_RecyclerView.this.updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            Custom_RecyclerView.this.updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            Custom_RecyclerView.this.updateEmptyView();
        }
    };

    public Custom_RecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void updateEmptyView() {
        View view = this.emptyView;
        // With no empty view set, nothing is changed. Otherwise a missing adapter counts as empty,
        // which shows the empty view and hides the list with GONE.
        if (view != null) {
            view.setVisibility((getAdapter() == null || getAdapter().getItemCount() == 0) ? View.VISIBLE : View.GONE);
            setVisibility((getAdapter() == null || getAdapter().getItemCount() == 0) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter newAdapter) {
        // The old adapter is captured before replacement so the observer can be detached from it
        // and stops reacting to a list that is no longer shown.
        Adapter oldAdapter = getAdapter();
        super.setAdapter(newAdapter);
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(this.dataObserver);
        }
        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(this.dataObserver);
        }
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
        updateEmptyView();
    }
}
