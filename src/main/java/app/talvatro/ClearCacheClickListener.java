/*
 * Handles a click on the settings clear-cache entry by showing a confirmation dialog. On confirm
 * it passes the app's cache directory to DownloadUtils.deleteDir, shows a toast and closes the
 * dialog. The button handlers are attached in an OnShowListener rather than through the builder,
 * so each handler decides when the dialog is dismissed. The SettingsFragment passed in supplies
 * the context, the strings and the colours.
 */
package app.talvatro;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.browser.pro.videodownloader.videobrowser.R;

import androidx.appcompat.app.AlertDialog;

import app.utils.DownloadUtils;

public class ClearCacheClickListener implements View.OnClickListener{
    public final SettingsFragment fragment;
    public ClearCacheClickListener(SettingsFragment settingsFragment) {
        this.fragment=settingsFragment;
    }

    @Override
    public void onClick(View view) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.context);
            String title = this.fragment.getString(R.string.dia_clr);
            builder.setTitle(title);
            String message = this.fragment.getString(R.string.dia_clrde);
            builder.setMessage(message);
            String positiveText = this.fragment.getString(R.string.clr);
            // A null listener here only creates the button; its real handler is attached in
            // onShow.
            builder.setPositiveButton(positiveText, null);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.create();
            // This call on the created dialog overrides the builder's cancelable flag, so back
            // presses and outside touches do not close the dialog; only the two buttons do.
            dialog.setCancelable(false);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // The buttons only exist once the dialog is shown.
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    positiveButton.setTextColor(fragment.getResources().getColor(R.color.colorAccent));
                    negativeButton.setTextColor(fragment.getResources().getColor(R.color.colorAccent));
                    // Setting the listener on the Button itself replaces the dialog's automatic
                    // dismiss, which is why the handler calls dismiss at its end.
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            try {
                                // The inner catch means a failure while deleting the cache still
                                // reaches the toast and the dismiss.
                                try {
                                    DownloadUtils.deleteDir(fragment.context.getCacheDir());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Toast.makeText(fragment.getActivity(), "Clear cache sucessfully...!", Toast.LENGTH_SHORT).show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });
            dialog.show();
    }
}
