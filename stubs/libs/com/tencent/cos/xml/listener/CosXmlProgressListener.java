// Stand-in for Tencent COS XML SDK (com.tencent.qcloud:cosxml), not served: stores objects over HTTP through okhttp3.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
