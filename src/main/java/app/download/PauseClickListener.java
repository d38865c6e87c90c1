package app.download;

import android.view.View;

import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.WebApplication;
import com.browser.pro.videodownloader.videobrowser.R;

/** Command pattern for pausing a download item. The methods which are contained for this class must at sort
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
public class PauseClickListener implements View.OnClickListener {

    public final ActiveDownloadAdapter adapter;

    public final Download_Modal modal;

    public final ActiveDownloadAdapter.ActiveDownloadViewHolder holder;



    public PauseClickListener(ActiveDownloadAdapter adapter, Download_Modal modal,ActiveDownloadAdapter.ActiveDownloadViewHolder holder){
        this.adapter = adapter;
        this.modal = modal;
        this.holder=holder;




    }

    @Override
    public void onClick(View view) {

        // The model is marked paused before the service is told, so the service sees the new
        // state.
        modal.setIsInPause(1);
        WebApplication.getInstance().downloadService.pauseDownload(modal, true);


        // The buttons swap so only resume is offered while paused.
        holder.pauseButton.setVisibility(View.GONE);
        holder.resumeButton.setVisibility(View.VISIBLE);

        holder.statusText.setText(adapter.context.getString(R.string.paused));
    }
}
