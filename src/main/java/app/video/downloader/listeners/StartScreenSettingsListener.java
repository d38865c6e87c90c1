package app.video.downloader.listeners;

import com.dalveria.videodownloader.Activity.StartScreen_One;

/**
 * The first start screen's dialog button to the app details settings: the same as OpenSettingsClickListener.
 */
public class StartScreenSettingsListener extends OpenSettingsClickListener {
    public StartScreenSettingsListener(StartScreen_One activity) {
        // Accepts only StartScreen_One; the behaviour is inherited unchanged.
        super(activity);
    }
}
