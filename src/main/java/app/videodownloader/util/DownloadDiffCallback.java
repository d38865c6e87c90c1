/*
 * Compares two snapshots of download entries for DiffUtil. Entries with equal fileId count as the
 * same item, and equal progress counts as unchanged content, so a refresh updates only rows whose
 * progress moved.
 */
package app.videodownloader.util;

import com.dalveria.videodownloader.Modals.Download_Modal;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class DownloadDiffCallback extends DiffUtil.Callback {
    public final List<Download_Modal> oldList;
    public final List<Download_Modal> newList;

    public DownloadDiffCallback(List<Download_Modal> oldList, List<Download_Modal> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // Only progress is compared, so a change to any other field of an entry is not reported as
        // a content change.
        return oldList.get(oldPosition).getProgress() == newList.get(newPosition).getProgress();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return oldList.get(oldPosition).fileId == newList.get(newPosition).fileId;
    }
}
