package app.talvatro;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

/**
 * Asks for confirmation before wiping every browsing history entry.
 */
public class ClearHistoryClickListener implements View.OnClickListener {

    public final BrowserFragment browser;

    public ClearHistoryClickListener(BrowserFragment browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View view) {
        e.b.c.g_2.a builder = new e.b.c.g_2.a(this.browser.n());
        AlertController.b params = builder.a;

        params.e = "Delete";
        params.g = "Delete all browsing history?";
        // Setting l to false appears to make the dialog non-cancelable, so it closes only through
        // its buttons.
        params.l = false;

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Deletes every entry without undo; the toast confirms the action afterwards.
                ClearHistoryClickListener.this.browser.historyDatabase.deleteAll();
                Toast.makeText(ClearHistoryClickListener.this.browser.n(), "Clear All History !! ", Toast.LENGTH_LONG).show();

            }};
            params.h = "Ok";
            params.i = onClickListener;

            params.j = ( "Cancle");
            params.k = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            };
            builder.a().show();
        }
    }
