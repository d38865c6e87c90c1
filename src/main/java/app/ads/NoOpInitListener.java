/*
 * Mobile Ads initialization callback that ignores the status; the shared INSTANCE fits wherever a
 * listener is required but no follow-up is wanted.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class NoOpInitListener implements OnInitializationCompleteListener {
    public static final NoOpInitListener INSTANCE = new NoOpInitListener();

    // OnInitializationCompleteListener members
    @Override
    public final void onInitializationComplete(InitializationStatus status){}
}
