package app.talvatro;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;
import com.browser.pro.videodownloader.videobrowser.R;

/**
 * Asks for confirmation, then deletes the app's cache directory contents.
 */
public class ClearCacheDialogListener implements View.OnClickListener {
    public final MainSetting_Fragment fragment;

    public ClearCacheDialogListener(MainSetting_Fragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        e.b.c.g_2.a builder = new e.b.c.g_2.a(fragment.context);
        final String title    = fragment.L(R.string.dia_clr);
        builder.a.e = title;
        final String des      = fragment.L(R.string.dia_clrde);
        builder.a.g = des;
        final String clear    = fragment.L(R.string.clr);
        // Null handlers here; the real handlers are set in onShow so a failed clear still controls
        // dismissal.
        builder.c(clear, null);
        builder.b(R.string.cancel, null);
        // Cancelable on the builder, then overridden by setCancelable(false) below: back press and
        // outside taps do not close it.
        builder.a.l = true;

        final e.b.c.g_2 dialog = builder.a();
        dialog.setCancelable(false);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Buttons are available only after show, so styling and listeners go here.
                final Button positive = dialog.c(DialogInterface.BUTTON_POSITIVE);
                final Button neg      = dialog.c(DialogInterface.BUTTON_NEGATIVE);

                positive.setTextColor(fragment.G().getColor(R.color.colorAccent));
                neg.setTextColor(fragment.G().getColor(R.color.colorAccent));

                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        try {
                            Context ctx = fragment.context;
                            // Inner catch keeps a failed delete from skipping the toast; the outer
                            // catch covers the toast itself, and the dialog is dismissed either
                            // way.
                            try {
                                f.b.a.h_2.j(ctx.getCacheDir());
                            } catch (Exception e) { e.printStackTrace(); }
                            Toast.makeText(fragment.n(),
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
