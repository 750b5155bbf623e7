/*
 * Wraps a list of DocumentEntity items under a data field; the list is null until set.
 */
package com.renvarix.yixunwang.bean.video;

import java.util.List;

public class DocumentResponse {

    private List<DocumentEntity> data;

    public List<DocumentEntity> getData() {
        return data;
    }

    public void setData(List<DocumentEntity> data) {
        this.data = data;
    }
}
