/*
 * Resumes a paused download from its row after three checks: fewer active downloads than the saved
 * maximum, an available network, and mobile data allowed by settings when on a mobile network. On
 * success it clears the modal's pause flag, asks the app's download service to resume, shows the
 * stored speed as the status, and swaps the resume button for pause. Limit and offline refusals
 * appear as a snackbar on the current Main_Activity, and the mobile refusal as a toast.
 */
package app.download;

import android.view.View;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.WebApplication;
import com.browser.pro.videodownloader.videobrowser.R;

import app.utils.DownloadUtils;

/** Command pattern for resuming a download item. The methods which are contained for this class must at sort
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
public class ResumeClickListener implements View.OnClickListener {

    public final ActiveDownloadAdapter adapter;

    public final Download_Modal modal;

    public final ActiveDownloadAdapter.ActiveDownloadViewHolder holder;

    public ResumeClickListener(ActiveDownloadAdapter adapter, Download_Modal modal,ActiveDownloadAdapter.ActiveDownloadViewHolder holder){
        this.adapter = adapter;
        this.modal = modal;
        this.holder=holder;
    }

    @Override
    public void onClick(View view) {

        // The settings are read fresh on each click; for example, with a maximum of 2 and 2 active
        // downloads, the queue-limit snackbar is shown.
        if (adapter.database.countActiveDownloads() <
                adapter.settings.loadSettings().getMaximumDownload()) {

            if (DownloadUtils.isNetworkAvailable(adapter.context)) {

                // This runs only after a network is known to be available, so offline always gets
                // the snackbar rather than this toast.
                if (DownloadUtils.isMobileNetwork(adapter.context) && !adapter.settings.loadSettings().isMobile()) {
                    Toast.makeText(adapter.context, adapter.context.getString(R.string.disabled_mobile), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Setting 0 reverses the 1 set by PauseClickListener before the service is asked
                // to resume.
                modal.setIsInPause(0);
                WebApplication.getInstance().downloadService.resumeDownload(modal);

                // Shows the last speed stored on the modal, formatted by the adapter, until the
                // next progress update replaces it.
                holder.statusText.setText(adapter.formatSpeed(modal.getSpeed()));

                holder.resumeButton.setVisibility(View.GONE);
                holder.pauseButton.setVisibility(View.VISIBLE);


            } else {
                ((Main_Activity)Main_Activity.currentActivity).showSnackbar(adapter.context.getString(R.string.nointernet));
            }
        }

        else {
            ((Main_Activity)Main_Activity.currentActivity).showSnackbar(adapter.context.getString(R.string.queuelimit));
        }


    }
}
