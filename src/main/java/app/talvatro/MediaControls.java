/*
 * Contract for a playback control view that takes a duration, a buffered position and a current
 * position, can be enabled or disabled, and accepts a listener.
 */
package app.talvatro;

public interface MediaControls {

    void setListener(Listener listener);

    void setDuration(long duration);

    void setBufferedPosition(long position);

    void setPosition(long position);

    void setEnabled(boolean enabled);

    interface Listener {
    }
}
