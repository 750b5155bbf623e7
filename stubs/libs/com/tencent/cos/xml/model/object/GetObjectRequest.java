// Stand-in for Tencent COS XML SDK (com.tencent.qcloud:cosxml), not served: stores objects over HTTP through okhttp3.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

public class GetObjectRequest extends CosXmlRequest {
    private final String savePath;

    public GetObjectRequest(String bucket, String cosPath, String savePath) {
        super(bucket, cosPath);
        this.savePath = savePath;
    }

    public String getSavePath() {
        return savePath;
    }
}
