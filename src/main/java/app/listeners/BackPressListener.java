/*
 * Click listener that forwards a tap on its view to the search activity's onBackPressed override,
 * held in a final field set at construction.
 */
package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.SearchEngineActivity;

public final class BackPressListener implements View.OnClickListener {
    public final SearchEngineActivity activity;


    @Override
    public final void onClick(View v) {

        this.activity.onBackPressed();

    }

    public BackPressListener(SearchEngineActivity activity) {
        this.activity = activity;
    }


}
