/*
 * Binds each Download_Modal in the caller's list to a row, and picks a speed text or a
 * queued/paused caption from the modal's pause state. Selection lives in the adapter:
 * selectedItems holds the selected positions, and toggleSelection flips one position and redraws
 * only that row. currentSelectedIndex is static, so every instance shares it. Every bind builds
 * new click listeners that hold this adapter and the row's position or modal, so a tap reaches the
 * adapter's state.
 */
package app.download;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.browser.pro.videodownloader.videobrowser.R;

import app.db.DownloadDatabase;
import app.videodownloader.util.SettingsStore;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Rows of the active-downloads screen: name, progress, speed or state, and a pause or resume
 * button. Rows can be selected for deletion: the icon starts a selection, a long press too, and a
 * plain tap toggles a row once a selection is open.
 */
public class ActiveDownloadAdapter extends RecyclerView.Adapter<ActiveDownloadAdapter.ActiveDownloadViewHolder> {

    /** Position toggled last; -1 after selected rows are removed. */
    public static int currentSelectedIndex = -1;

    public final Context context;

    /**
     * The list given to the constructor, stored as is; positions here and in selectedItems index
     * the same rows.
     */
    public final List<Download_Modal> items;

    public final SelectionListener listener;

    /**
     * Built by this adapter from the activity, so each adapter gets its own DownloadDatabase.
     */
    public final DownloadDatabase database;

    public final SettingsStore settings;

    /** Selected positions. */
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();

    /** Set when the action mode closes, until resetSelectionClosing runs after the redraw. */
    public boolean selectionClosing;

    /**
     * Receives the position whose selection state changed.
     */
    public interface SelectionListener {
        void onSelectionChanged(int position);
    }

    /**
     * Looks up a row's views once when the row is inflated, so later binds only set values.
     */
    public static class ActiveDownloadViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;

        public final TextView nameText;

        public final ProgressBar progressBar;

        public final TextView statusText;

        public final TextView percentText;

        public final ImageView pauseButton;

        public final ImageView resumeButton;

        public ActiveDownloadViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.video_thumb);
            nameText = itemView.findViewById(R.id.name);
            progressBar = itemView.findViewById(R.id.progressBar);
            statusText = itemView.findViewById(R.id.active_status);
            percentText = itemView.findViewById(R.id.active_percent);
            pauseButton = itemView.findViewById(R.id.active_pause);
            resumeButton = itemView.findViewById(R.id.active_resume);
        }
    }

    /**
     * The activity serves as the Context for string lookups and for the DownloadDatabase and
     * SettingsStore made here.
     */
    public ActiveDownloadAdapter(DownloadActivity activity, List<Download_Modal> items, SelectionListener listener) {
        this.context = activity;
        this.items = items;
        this.listener = listener;
        this.database = new DownloadDatabase(activity);
        this.settings = new SettingsStore(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ActiveDownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_down_active, parent, false);
        return new ActiveDownloadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActiveDownloadViewHolder holder, int position) {
        Download_Modal modal = items.get(position);
        holder.nameText.setText(modal.getName());
        // The same integer feeds the bar and the caption: 42 sets the bar to 42 and shows "42%".
        holder.progressBar.setProgress(modal.getProgress());
        holder.percentText.setText(modal.getProgress() + "%");

        // State 0 runs, 4 waits for a free slot, anything else is paused.
        if (modal.getIsInPause() == 0) {
            holder.statusText.setText(formatSpeed(modal.getSpeed()));
            holder.pauseButton.setVisibility(View.VISIBLE);
            holder.resumeButton.setVisibility(View.GONE);
        } else {
            // Queued (4) and paused rows both hide the pause button and show resume; only the
            // caption differs, e.g. state 1 shows the paused text.
            holder.statusText.setText(context.getString(modal.getIsInPause() == 4 ? R.string.active_queued : R.string.paused));
            holder.pauseButton.setVisibility(View.GONE);
            holder.resumeButton.setVisibility(View.VISIBLE);
        }

        // Missing positions read as false; setActivated lets state-based drawables show the
        // selection, and the icon switches to the check mark.
        boolean selected = selectedItems.get(position, false);
        holder.itemView.setActivated(selected);
        holder.icon.setImageResource(selected ? R.drawable.ic_correct : R.drawable.video);

        // Listeners are made on every bind, so a recycled row acts on its current position.
        holder.icon.setOnClickListener(new IconClickListener(this, position));
        holder.itemView.setOnClickListener(new ItemSelectClickListener(this, position));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));
        holder.pauseButton.setOnClickListener(new PauseClickListener(this, modal, holder));
        holder.resumeButton.setOnClickListener(new ResumeClickListener(this, modal, holder));
    }

    /**
     * Toggling position 3 twice leaves it unselected and currentSelectedIndex at 3;
     * notifyItemChanged rebinds only that row, which redraws its highlight and icon.
     */
    public void toggleSelection(int position) {
        currentSelectedIndex = position;
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Clears the flag set when the action mode closed.
     */
    public void resetSelectionClosing() {
        selectionClosing = false;
    }

    /** Speed in KB/s as the downloader reports it: 512 shows "512 KB/s", 1536 shows "1.5 MB/s". */
    public String formatSpeed(int speed) {
        // Up to 1023 the integer is shown as is; from 1024 up, "#.#" keeps at most one decimal and
        // drops a trailing zero, so 2048 shows "2 MB/s". DecimalFormat uses the default locale, so
        // the separator may be a comma.
        if (speed < 1024) {
            return speed + " KB/s";
        }
        return new DecimalFormat("#.#").format(speed / 1024.0d) + " MB/s";
    }
}
