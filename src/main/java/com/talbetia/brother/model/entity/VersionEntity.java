/*
 * A read-only description of an app release: numeric code, display name, whether the update is
 * forced, release notes and a url. It has no setters, so its own methods never fill the fields.
 */
package com.talbetia.brother.model.entity;

public class VersionEntity extends BaseEntity {

    private int versionCode;
    private String versionName;
    private boolean forceUpdate;
    private String content;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
