package app.download;

import android.view.View;

import com.dalveria.videodownloader.Activity.DownloadActivity;

/**
 * Command pattern for clicking an item. The methods which are contained for this class must at sort
 * as the following:
 * <ul>
 *     <li>All Classes</li>
 *         <ul>
 *             <li>Inner classes</li>
 *             <li>Final Fields</li>
 *             <li>Constructors</li>
 *             <li>Overridden Methods</li>
 *             <li>Private Methods</li>
 *         </ul>
 * </ul>
 */
public class ItemSelectClickListener implements View.OnClickListener {

    public final ActiveDownloadAdapter adapter;
    public final int position;

    public ItemSelectClickListener(ActiveDownloadAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        DownloadActivity activity = (DownloadActivity) adapter.listener;
        // Only toggles while a selection is in progress
        if (activity.downloadAdapter.selectedItems.size() > 0) {
            if (activity.actionMode == null) {
                // Guards against a selection existing without an active action mode.
                activity.actionMode = activity.getDelegate().startSupportActionMode(activity.actionModeCallback);
            }
            activity.onSelectionChanged(position);
        }
    }
}
