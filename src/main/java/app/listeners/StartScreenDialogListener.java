/*
 * Click listener for a view in a dialog on the first start screen: it requests storage permission
 * without first checking whether it is already held, then dismisses that dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.dalveria.videodownloader.Activity.StartScreen_One;

public class StartScreenDialogListener implements View.OnClickListener {
    public final StartScreen_One activity;
    public final Dialog dialog;

    public StartScreenDialogListener(StartScreen_One activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.requestStoragePermission();
        dialog.dismiss();
    }
}
