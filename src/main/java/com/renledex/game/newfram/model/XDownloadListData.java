/*
 * Mutable record for one download row whose fields a builder fills through setters. It pairs
 * progress values (status, byte counts, percent) with game identity and version data. Nothing in
 * the class derives one field from another, so every value reads back exactly as it was last set.
 */
package com.renledex.game.newfram.model;

/**
 * One row of the download manager, built from the download provider.
 */
public class XDownloadListData {
    /**
     * Has a setter but no getter, so the value cannot be read back through this class.
     */
    private String game_id;
    /**
     * A long, matching the id type of the download provider.
     */
    private long downloadId;
    /**
     * An int status kept as given; this class gives it no meaning.
     */
    private int downloadStatus;
    /**
     * Byte counts are long because files can pass the int limit of about 2.1 billion bytes.
     */
    private long currentBytes;
    private long totalBytes;
    /**
     * Stored as given, not computed from the byte counts here. Setting bytes alone leaves it
     * unchanged; a caller turning 250 of 1000 bytes into a percent would store 25.
     */
    private int downloadProgress;
    private String downloadPath;
    private String gameName;
    private String gameLogo;
    private String packageName;
    private String versionName;
    /**
     * versionCode and currentVersionCode are kept separately, and nothing here compares them.
     */
    private int versionCode;
    private int currentVersionCode;
    /**
     * Like game_id, it has a setter but no getter.
     */
    private int version_id;
    /**
     * Set by the caller; nothing here checks the device.
     */
    private boolean installApp;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameLogo() {
        return gameLogo;
    }

    public void setGameLogo(String gameLogo) {
        this.gameLogo = gameLogo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getCurrentVersionCode() {
        return currentVersionCode;
    }

    public void setCurrentVersionCode(int currentVersionCode) {
        this.currentVersionCode = currentVersionCode;
    }

    public void setVersion_id(int version_id) {
        this.version_id = version_id;
    }

    public boolean isInstallApp() {
        return installApp;
    }

    public void setInstallApp(boolean installApp) {
        this.installApp = installApp;
    }
}
