/*
 * There are no setters or constructor, so the fields keep null and false unless something fills
 * them by reflection.
 */
package com.galsatix.smartpark.bean;

public class VersionInfo {

    private String appLatestVersion;
    /**
     * ';'-separated lines.
     */
    private String versionDesc;
    private boolean isMandatory;

    public String getAppLatestVersion() {
        return appLatestVersion;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public boolean getIsMandatory() {
        return isMandatory;
    }
}
