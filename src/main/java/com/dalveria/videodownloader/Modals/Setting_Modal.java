package com.dalveria.videodownloader.Modals;

/**
 * The user's settings. SettingsStore keeps it as JSON under "KEY_SETTINGS"; Gson builds it with
 * the no-arg constructor, so the defaults below hold for any field missing from the stored JSON.
 */
public class Setting_Modal {

    /**
     * Gson keys are the field names. Renaming a field drops that stored setting back to the
     * default given here.
     */
    private boolean incognitoOn = false;
    private boolean desktopModeOn = false;
    /** Download over mobile data allowed. */
    private boolean mobile = true;
    /** Matches one of the engine names in strings.xml (google, yahoo, bing ...). */
    private String searchEngine = "Google";
    /** How many downloads may run at once. */
    private int maximumDownload = 3;
    private boolean downloadingNotification = true;
    private boolean retryDownload = true;

    public Setting_Modal() {
    }

    public boolean getIncognitoOn() {
        return incognitoOn;
    }

    public void setIncognitoOn(boolean incognitoOn) {
        this.incognitoOn = incognitoOn;
    }

    public boolean getDesktopModeOn() {
        return desktopModeOn;
    }

    public void setDesktopModeOn(boolean desktopModeOn) {
        this.desktopModeOn = desktopModeOn;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public String getSearchEngine() {
        return searchEngine;
    }

    public void setSearchEngine(String searchEngine) {
        this.searchEngine = searchEngine;
    }

    /**
     * maximumDownload, downloadingNotification and retryDownload have no setters. They change only
     * through the stored JSON.
     */
    public int getMaximumDownload() {
        return maximumDownload;
    }

    public boolean isDownloadingNotification() {
        return downloadingNotification;
    }

    public boolean isRetryDownload() {
        return retryDownload;
    }
}
