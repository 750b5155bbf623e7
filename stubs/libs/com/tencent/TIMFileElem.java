// Stand-in for the old Tencent IMSDK (package com.tencent, bundled with iLiveSDK 1.x), not served: in-process messaging.
package com.tencent;

/**
 * Holds the file bytes in memory; getFile hands them back as a download would.
 */
public class TIMFileElem extends TIMElem {
    private byte[] data = new byte[0];
    private String fileName = "";

    public TIMFileElem() {
        type = TIMElemType.File;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void getFile(TIMValueCallBack<byte[]> callBack) {
        // Answers synchronously and never with onError, unlike the IMSDK's asynchronous download.
        callBack.onSuccess(data);
    }
}
