/*
 * Shows a dialog for clearing the app's cache directory when a settings view is clicked. The
 * builder gets null button listeners, and real handlers are attached in onShow, because getButton
 * returns the buttons only after the dialog is shown. Setting a click listener directly on a
 * button replaces the dialog's built-in dismiss, so each handler calls dismiss itself. Confirming
 * deletes the cache directory and shows a toast; the other button just closes the dialog.
 */
package app.talvatro;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;
import com.browser.pro.videodownloader.videobrowser.R;

import app.utils.DownloadUtils;

public class ClearCacheDialogListener implements View.OnClickListener {
    public final MainSetting_Fragment fragment;

    public ClearCacheDialogListener(MainSetting_Fragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        final String title    = fragment.getString(R.string.dia_clr);
        builder.setTitle(title);
        final String message      = fragment.getString(R.string.dia_clrde);
        builder.setMessage(message);
        final String clear    = fragment.getString(R.string.clr);
        builder.setPositiveButton(clear, null);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setCancelable(true);

        final AlertDialog dialog = builder.create();
        // Calling setCancelable(false) on the created dialog overrides the builder's true, so back
        // presses and outside taps do not close it and only the two buttons do.
        dialog.setCancelable(false);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                final Button neg      = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

                positive.setTextColor(fragment.getResources().getColor(R.color.colorAccent));
                neg.setTextColor(fragment.getResources().getColor(R.color.colorAccent));

                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        try {
                            // The inner try logs a failed deletion and still lets the toast show;
                            // the outer one covers the toast, and dismiss runs whichever path is
                            // taken.
                            try {
                                DownloadUtils.deleteDir(fragment.context.getCacheDir());
                            } catch (Exception e) { e.printStackTrace(); }
                            Toast.makeText(fragment.getActivity(),
                                    "Clear cache sucessfully...!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });

                neg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        dialog.dismiss();
                    }
                });
            }
        });

        dialog.show();
    }
}
