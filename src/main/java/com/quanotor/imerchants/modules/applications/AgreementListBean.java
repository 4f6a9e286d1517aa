/*
 * Models one row of a list with two row kinds: a section title, or an info row that holds that
 * section's row list. The constructor chosen fixes the type that MultiItemEntity-aware adapters
 * read through getItemType. A title row therefore has no info list, and an info row has no title,
 * unless a setter adds one later.
 */
package com.quanotor.imerchants.modules.applications;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanotor.imerchants.base.beans.postbeans.ResAgreementDetail;

import java.io.Serializable;
import java.util.List;

public class AgreementListBean implements Serializable, MultiItemEntity {

    private static final long serialVersionUID = -9109239935540088697L;

    /**
     * Values returned by getItemType, which adapters use to pick a layout for each row.
     */
    public static final int TITLE = 0;
    public static final int INFO = 1;

    private String title;
    private List<ResAgreementDetail.CommonListBean.RowListBean> infoList;
    /**
     * Defaults to TITLE so the String constructor needs no assignment; the list constructor
     * overrides it with INFO.
     */
    private int itemType = TITLE;

    public AgreementListBean(String title) {
        this.title = title;
    }

    public AgreementListBean(List<ResAgreementDetail.CommonListBean.RowListBean> infoList) {
        itemType = INFO;
        this.infoList = infoList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<ResAgreementDetail.CommonListBean.RowListBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<ResAgreementDetail.CommonListBean.RowListBean> infoList) {
        this.infoList = infoList;
    }
}
