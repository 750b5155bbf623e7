/*
 * Carries only the selected tab's int position, set once when constructed.
 */
package com.renvarix.yixunwang.event;

public class TabSelectedEvent {
    public  int position;
    public TabSelectedEvent(int positio){
        this.position=positio;
    }

}
