/*
 * Version details for an update, namely a build, the newest version string and a download URL,
 * with getters only.
 */
package com.mz.ssreader.bean;

import lombok.Getter;

public class VersionData {
    @Getter
    private String build;
    @Getter
    private String newestVersion;
    @Getter
    private String downLoadUrl;
}
