/*
 * Permission button of the first start screen. With storage permission already granted it moves on
 * to StartScreen_Two; otherwise it shows a dialog whose btn_permission button is handled by
 * StartScreenDialogListener.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.dalveria.videodownloader.Activity.StartScreen_One;
import com.dalveria.videodownloader.Activity.StartScreen_Two;
import com.browser.pro.videodownloader.videobrowser.R;

public final class StartScreenPermissionClickListener implements View.OnClickListener {
    public final StartScreen_One startScreen;

    public StartScreenPermissionClickListener(StartScreen_One startScreen) {
        this.startScreen = startScreen;
    }

    @Override
    public final void onClick(View view) {
        if (startScreen.isStoragePermissionGranted()) {
            startScreen.startActivity(new Intent(startScreen, StartScreen_Two.class));
            // Returns without finishing StartScreen_One, so that screen stays on the back stack.
            return;
        }
        Dialog dialog = new Dialog(startScreen);
        // The feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own drawing visible; being
        // cancelable lets back or an outside touch close the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog);
        dialog.findViewById(R.id.btn_permission).setOnClickListener(new StartScreenDialogListener(startScreen, dialog));
        dialog.show();
    }
}
