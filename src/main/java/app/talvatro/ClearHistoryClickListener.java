/*
 * On click, asks for confirmation in an AlertDialog built on the browser fragment's activity. Only
 * the Ok button clears the fragment's history database and shows a long toast. Cancel just cancels
 * the dialog.
 */
package app.talvatro;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class ClearHistoryClickListener implements View.OnClickListener {

    public final BrowserFragment browser;

    public ClearHistoryClickListener(BrowserFragment browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.browser.getActivity());

        builder.setTitle("Delete");
        builder.setMessage("Delete all browsing history?");
        // setCancelable(false) makes the dialog non-cancelable, so it closes only through
        // its buttons.
        builder.setCancelable(false);

        // Runs only when Ok is pressed. Being an anonymous inner class, it reaches the outer
        // listener through ClearHistoryClickListener.this.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ClearHistoryClickListener.this.browser.historyDatabase.clearAll();
                Toast.makeText(ClearHistoryClickListener.this.browser.getActivity(), "Clear All History !! ", Toast.LENGTH_LONG).show();

            }};
            builder.setPositiveButton("Ok", onClickListener);

            builder.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            // show returns at once, and nothing is deleted until the user presses a button.
            builder.create().show();
        }
    }
