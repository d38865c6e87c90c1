/*
 * Closes the floating player when its view is clicked, by calling stopSelf on the FloatingWindow
 * service it was given.
 */
package app.floating;

import android.view.View;

import com.dalveria.videodownloader.Service.FloatingWindow;

public class CloseClickListener implements View.OnClickListener {

    public final FloatingWindow window;

    public CloseClickListener(FloatingWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.stopSelf();
    }
}
