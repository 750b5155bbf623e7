/*
 * Serializable result of an update check. Its setters return the bean itself, so a parser can
 * chain them in one expression. Only isUpdate interprets a field; every other value is stored and
 * returned unchanged.
 */
package com.renvarix.yixunwang.updateApp;

import java.io.Serializable;

/**
 * What the update check found, as filled in by {@link UpdateCallback#parseJson(String)}.
 */
public class UpdateAppBean implements Serializable {

    /**
     * "Yes" when a newer version is available.
     */
    private String update;
    private String newVersion;
    private String apkFileUrl;
    private String updateLog;
    private String targetSize;
    /**
     * Whether the update is required.
     */
    private boolean constraint;

    public boolean isUpdate() {
        // Matches the exact, case-sensitive string "Yes". Null, "yes" or any other value counts as
        // no update, and the manager then reports that no new version exists.
        return "Yes".equals(update);
    }

    /**
     * Returns this so calls chain, e.g. new UpdateAppBean().setUpdate("Yes").setNewVersion(name).
     */
    public UpdateAppBean setUpdate(String update) {
        this.update = update;
        return this;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public UpdateAppBean setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public UpdateAppBean setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public String getTargetSize() {
        return targetSize;
    }

    public UpdateAppBean setConstraint(boolean constraint) {
        this.constraint = constraint;
        return this;
    }
}
