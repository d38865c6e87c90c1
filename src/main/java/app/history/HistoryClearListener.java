/*
 * Positive-button handler of the clear-all dialog. It empties the database, then the shared static
 * list, then refreshes the adapter and shows the empty placeholder, so storage and screen agree.
 */
package app.history;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

public class HistoryClearListener implements DialogInterface.OnClickListener {

    public final HistoryFragment fragment;

    public HistoryClearListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.deleteButton.setClickable(true);
        this.fragment.historyDb.clearAll();
        // The adapter's getItemCount reads this same static list, so after clear() the
        // notifyDataSetChanged call redraws zero rows.
        HistoryFragment.historyItems.clear();
        this.fragment.historyList.getAdapter().notifyDataSetChanged();
        if (HistoryFragment.historyItems.isEmpty()) {
            HistoryFragment.emptyListLayout.setVisibility(View.VISIBLE);
        }
        this.fragment.mainActivity.onResume();
        Toast.makeText(this.fragment.getActivity(), "Clear All History...!", Toast.LENGTH_SHORT).show();
    }
}
