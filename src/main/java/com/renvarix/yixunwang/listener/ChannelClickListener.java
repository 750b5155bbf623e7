/*
 * Callback that receives the ChannelBean child entry tied to a channel change.
 */
package com.renvarix.yixunwang.listener;

import com.renvarix.yixunwang.bean.ChannelBean;

public interface ChannelClickListener {

    void channeClhanges(ChannelBean.DataBean.ChildrenBean childrenBean);
}
