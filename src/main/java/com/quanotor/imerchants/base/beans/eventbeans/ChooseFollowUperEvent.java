/*
 * Carries a selected ResUserList.ListBean and a come string together as one PartnerEvent. Both
 * come from the constructor and can be replaced through setters, and nothing here checks either
 * for null.
 */
package com.quanotor.imerchants.base.beans.eventbeans;

import com.quanotor.imerchants.base.beans.PartnerEvent;
import com.quanotor.imerchants.base.beans.ResUserList;

public class ChooseFollowUperEvent extends PartnerEvent {
    private ResUserList.ListBean followUper;
    private String come;

    public ChooseFollowUperEvent(ResUserList.ListBean followUper, String come) {
        this.followUper = followUper;
        this.come = come;
    }

    public String getCome() {
        return come;
    }

    public void setCome(String come) {
        this.come = come;
    }

    public ResUserList.ListBean getFollowUper() {
        return followUper;
    }

    public void setFollowUper(ResUserList.ListBean followUper) {
        this.followUper = followUper;
    }
}
