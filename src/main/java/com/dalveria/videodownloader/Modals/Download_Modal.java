/*
 * Carries the state of one download as public, mutable fields that callers may read and write
 * directly or through the accessors, which touch the same fields without checks or conversion. An
 * instance is built either all at once by the full constructor or empty and then filled field by
 * field. Not every field has both accessors: icon and url have only getters, and fileId has
 * neither.
 */
package com.dalveria.videodownloader.Modals;

/** One row of the downloadFileDetails table. */
public class Download_Modal {

    public int fileId;
    public String name;
    public String icon;
    public String url;
    public int downloadId;
    public double totalSize;
    public double currentSize;
    public int percent;
    public int progress;
    public int speed;
    public int isInPause;
    public String localFilePath;
    public String lastModification;

    /**
     * Leaves every int at 0, both sizes at 0.0 and every String at null until they are set.
     */
    public Download_Modal() {
    }

    /**
     * Arguments map one to one onto the fields in declaration order. Because percent, progress,
     * speed and isInPause are all ints, swapping two of them still compiles and stores the values
     * in the wrong fields.
     */
    public Download_Modal(int fileId, String name, String icon, String url, int downloadId, double totalSize,
                          double currentSize, int percent, int progress, int speed, int isInPause,
                          String localFilePath, String lastModification) {
        this.fileId = fileId;
        this.name = name;
        this.icon = icon;
        this.url = url;
        this.downloadId = downloadId;
        this.totalSize = totalSize;
        this.currentSize = currentSize;
        this.percent = percent;
        this.progress = progress;
        this.speed = speed;
        this.isInPause = isInPause;
        this.localFilePath = localFilePath;
        this.lastModification = lastModification;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public double getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(double totalSize) {
        this.totalSize = totalSize;
    }

    public double getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(double currentSize) {
        this.currentSize = currentSize;
    }

    public int getPercent() {
        return percent;
    }

    /**
     * Stores the value as given; nothing ties it to currentSize and totalSize or keeps it within
     * any range.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getIsInPause() {
        return isInPause;
    }

    public void setIsInPause(int isInPause) {
        this.isInPause = isInPause;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLastModification() {
        return lastModification;
    }

    public void setLastModification(String lastModification) {
        this.lastModification = lastModification;
    }
}
