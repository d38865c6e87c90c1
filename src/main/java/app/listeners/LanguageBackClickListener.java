/*
 * On-screen back button of the language screen; it goes through activity.onBackPressed, the same
 * path a hardware back press takes.
 */
package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.LanguageActivity;

public final class LanguageBackClickListener implements View.OnClickListener {
    public final LanguageActivity activity;

    public LanguageBackClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
