/*
 * Pairs an int position with a PostProcessList in a PartnerEvent; both are set by the constructor
 * and can be replaced through setters.
 */
package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.postbeans.PostProcessList;

public class ProcessFilterEvent extends PartnerEvent {
    private int position;
    /**
     * Held by reference, so changes a receiver makes to this PostProcessList are visible to
     * whoever created the event.
     */
    private PostProcessList postProcessList;

    public ProcessFilterEvent(int position, PostProcessList postProcessList) {
        this.position = position;
        this.postProcessList = postProcessList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public PostProcessList getPostProcessList() {
        return postProcessList;
    }

    public void setPostProcessList(PostProcessList postProcessList) {
        this.postProcessList = postProcessList;
    }
}
