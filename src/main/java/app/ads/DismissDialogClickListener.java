/*
 * Click handler that dismisses the dialog held in the static AdsManager.AdPresenter.dialog field.
 */
package app.ads;

import android.view.View;

import com.dalveria.videodownloader.AdsManager;

public class DismissDialogClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        AdsManager.AdPresenter.dialog.dismiss();
    }
}
