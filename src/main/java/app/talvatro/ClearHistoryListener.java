/*
 * Dialog-button handler that makes the settings fragment's clear-history button clickable again,
 * clears every entry through the fragment's history database and confirms with a long toast.
 */
package app.talvatro;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;

public class ClearHistoryListener implements DialogInterface.OnClickListener {
    public final MainSetting_Fragment fragment;

    public ClearHistoryListener(MainSetting_Fragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.clearHistoryButton.setClickable(true);
        fragment.historyDatabase.clearAll();
        Toast.makeText(fragment.getActivity(), "Clear All History !! ", Toast.LENGTH_LONG).show();
    }
}
