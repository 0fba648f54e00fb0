/*
 * Update response with a code, a message and nested VersionData, all exposed by getters only.
 */
package com.mz.ssreader.bean;

import lombok.Getter;

public class UpdateBean {
    @Getter
    private int code;
    @Getter
    private String message;
    @Getter
    private VersionData data;

}
