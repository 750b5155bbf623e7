/*
 * Numeric error codes handed to callbacks, each paired with a message string; the upload and
 * download messages end in a colon and space so failure detail can be appended.
 */
package com.tencent.boardsdk.constants;

public class Error {
    public static final int ERR_COS_NOT_CONFIG = 30003;
    public static final String ERR_MSG_COS_NOT_CONFIG = "CosConfig not available：not found config info.";
    public static final int ERR_UPLOAD_FILE_FAILED = 30004;
    public static final int ERR_DOWNLOAD_FAILED = 30005;

    public static final int ERR_NOT_AUTHENTICATION = 30403;

    public static final String ERR_MSG_ERR_NOT_AUTHENTICATION = "SDK没有授权，请联系客服申请开通！";
    public static final String ERR_MSG_UPLOAD_FILE_FAILED = "upload file failed: ";
    public static final String ERR_MSG_ERR_DOWNLOAD_FAILED = "download file failed: ";
}
