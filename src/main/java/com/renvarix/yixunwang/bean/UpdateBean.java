/*
 * Holds the version-check reply. Only data is exposed, so code and message cannot be checked
 * through this class.
 */
package com.renvarix.yixunwang.bean;

import java.io.Serializable;

/**
 * 版本更新 (rest/getClientVersionUrl): the latest version, its APK URL and release notes.
 */
public class UpdateBean implements Serializable {

    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * A string, so plain compareTo misorders versions: "1.10".compareTo("1.9") is negative,
         * because '1' sorts before '9'. Compare the parts as numbers.
         */
        private String version;
        private String url;
        private String updateInfo;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getUpdateInfo() {
            return updateInfo;
        }
    }
}
