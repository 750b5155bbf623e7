/*
 * Carries one SupportFragment from the Fragmentation library to whoever handles the event.
 */
package com.renvarix.yixunwang.event;

import me.yokeyword.fragmentation.SupportFragment;

public class StartBrotherEvent {
    public SupportFragment targetFragment;

    public StartBrotherEvent(SupportFragment targetFragment){
        this.targetFragment=targetFragment;
    }

}
