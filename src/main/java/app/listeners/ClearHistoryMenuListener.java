/*
 * Asks before wiping the browsing history. Confirming clears activity.historyDatabase, posts a
 * RELOAD ReloadRequest on the default EventBus so subscribers can refresh, closes the home popup
 * and shows a toast; Cancel only closes the dialog.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dalveria.videodownloader.Activity.Main_Activity;

import org.greenrobot.eventbus.EventBus;

import app.reload.ReloadAction;
import app.reload.ReloadRequest;

public class ClearHistoryMenuListener implements View.OnClickListener {
    public final Main_Activity activity;

    public ClearHistoryMenuListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so back or an outside touch does not dismiss it; one of the two buttons
        // must be chosen.
        builder.setTitle("Delete")
                .setMessage("Delete all browsing history?").setCancelable(false)
                .setPositiveButton("Ok", (dialog, which) -> {
                    activity.historyDatabase.clearAll();
                    EventBus.getDefault().post(new ReloadRequest(ReloadAction.RELOAD));
                    activity.homePopup.dismiss();
                    Toast.makeText(activity, "Clear All History !! ", Toast.LENGTH_LONG).show();

                }).setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());
        builder.create().show();
    }
}
