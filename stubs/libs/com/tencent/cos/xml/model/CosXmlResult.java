// Stand-in for Tencent COS XML SDK (com.tencent.qcloud:cosxml), not served: stores objects over HTTP through okhttp3.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** The object's URL without its scheme, e.g. host/bucket/path. */
    public String accessUrl;
}
