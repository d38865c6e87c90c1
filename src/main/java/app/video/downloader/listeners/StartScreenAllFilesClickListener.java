package app.video.downloader.listeners;

import com.dalveria.videodownloader.Activity.StartScreen_One;

/**
 * The first start screen's dialog button to the all-files-access settings: the same as AllFilesAccessClickListener.
 */
public class StartScreenAllFilesClickListener extends AllFilesAccessClickListener {
    public StartScreenAllFilesClickListener(StartScreen_One activity) {
        // Accepts only StartScreen_One; the behaviour is inherited unchanged.
        super(activity);
    }
}
