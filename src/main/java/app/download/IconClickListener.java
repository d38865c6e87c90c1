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
public class IconClickListener implements View.OnClickListener {

    public final ActiveDownloadAdapter adapter;
    public final int position;

    public IconClickListener(ActiveDownloadAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // A plain click always starts selection mode if it is not already active and toggles this
        // item.
        DownloadActivity activity = (DownloadActivity) adapter.listener;
        // The action mode is created only once and reused for later toggles.
        if (activity.actionMode == null) {
            activity.actionMode = activity.getDelegate().startSupportActionMode(activity.actionModeCallback);
        }
        // The activity is told only after the action mode exists, so the change is handled with
        // the mode in place.
        activity.onSelectionChanged(position);
    }
}
