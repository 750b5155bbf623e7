/*
 * Module name strings that tag errors raised by the storage code.
 */
package com.tencent.boardsdk.constants;

public class Constants {
    public static final String MODULE = "boardsdk";
    public static final String MODULE_DOWNLOAD = "download";
}
