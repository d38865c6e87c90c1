/*
 * Dialog-button handler that makes the settings fragment's clear-history button clickable again
 * and cancels the dialog, leaving history untouched.
 */
package app.talvatro;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    public final MainSetting_Fragment fragment;

    public DialogCancelListener(MainSetting_Fragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.clearHistoryButton.setClickable(true);
        dialogInterface.cancel();
    }
}
