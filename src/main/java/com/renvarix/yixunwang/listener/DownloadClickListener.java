/*
 * Callback that passes an item position together with its SectionEntity to a download handler.
 */
package com.renvarix.yixunwang.listener;

import com.renvarix.yixunwang.bean.course.SectionEntity;

/**
 * 类描述: 第二行界面itemclick
 */
public interface DownloadClickListener {
    void download(int position, SectionEntity mSectionEntity);
}
