package app.download;

import android.view.HapticFeedbackConstants;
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
public class ItemLongClickListener implements View.OnLongClickListener {

    public final ActiveDownloadAdapter adapter;
    public final int position;

    public ItemLongClickListener(ActiveDownloadAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {

        // A long press always starts selection mode and toggles the item, with haptic feedback.
        DownloadActivity activity = (DownloadActivity) adapter.listener;
        if (activity.actionMode == null) {
            activity.actionMode = activity.getDelegate().startSupportActionMode(activity.actionModeCallback);
        }
        activity.onSelectionChanged(position);
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

        // Returning true consumes the long press so no normal click follows it.
        return true;
    }
}
