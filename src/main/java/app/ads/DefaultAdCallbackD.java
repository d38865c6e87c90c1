/*
 * Stateless marker type; its one shared value is the INSTANCE field.
 */
package app.ads;

import com.dalveria.videodownloader.AdsManager;

public final class DefaultAdCallbackD implements AdsManager.AdTypes.AdTypeMarker {
    public static final DefaultAdCallbackD INSTANCE = new DefaultAdCallbackD();
}
