/*
 * Carries one row for CustomerRentInfoAdapter: a title plus, depending on the constructor, a text
 * content, a tag list, a contact list or a channel contact list. The constructor used decides
 * which field is filled. The adapter then picks the display from type and from which lists are
 * non-empty.
 */
package com.quanotor.imerchants.modules.crm.customerdetail;

import com.quanotor.imerchants.base.beans.CustomerContactListBean;
import com.quanotor.imerchants.base.beans.postbeans.ResCustomerDetail;

import java.io.Serializable;
import java.util.List;

public class CustomerRentInfoBean implements Serializable {

    private String title;
    private String content;
    private List<String> tags;

    private List<CustomerContactListBean> contactListBeans;

    private List<ResCustomerDetail.ChannelContactListBean> channelContactList;

    /**
     * Stays 0 unless the channel constructor or setType changes it; the adapter treats 1
     * (TYPE_CHANNEL) as a channel row.
     */
    private int type;
    public static final int TYPE_CHANNEL = 1;

    public CustomerRentInfoBean(String title, String content) {
        super();
        this.title = title;
        this.content = content;
    }

    /**
     * Tags come first here, so this overload differs from the (title, content) and (title,
     * contacts) ones by parameter order.
     */
    public CustomerRentInfoBean(List<String> tags,String title) {
        super();
        this.title = title;
        this.tags = tags;
    }

    public CustomerRentInfoBean(String title, List<CustomerContactListBean> contactListBeans) {
        super();
        this.title = title;
        this.contactListBeans = contactListBeans;
    }

    /**
     * The only constructor that sets type, so rows built with it render as channel rows unless
     * setType changes type later.
     */
    public CustomerRentInfoBean(String title, List<ResCustomerDetail.ChannelContactListBean> contactListBeans, String remark) {
        super();
        this.title = title;
        this.channelContactList = contactListBeans;
        this.type = TYPE_CHANNEL;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<CustomerContactListBean> getContactListBeans() {
        return contactListBeans;
    }

    public void setContactListBeans(List<CustomerContactListBean> contactListBeans) {
        this.contactListBeans = contactListBeans;
    }

    public String getTitle() {
        return title;
    }

    public List<ResCustomerDetail.ChannelContactListBean> getChannelContactList() {
        return channelContactList;
    }

    public void setChannelContactList(List<ResCustomerDetail.ChannelContactListBean> channelContactList) {
        this.channelContactList = channelContactList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
