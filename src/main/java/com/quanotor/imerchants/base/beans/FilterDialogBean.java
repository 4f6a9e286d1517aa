/*
 * Describes one group in a filter dialog: a title, a type, a list of choosable items, an area
 * range and a date range. FilterItemBean is one choosable entry with a name, two codes and a
 * chosen flag. It is also the element type of the customer channel list in GlobalConstant and of
 * ContractFilterBean's status list.
 */
package com.quanotor.imerchants.base.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 筛选弹窗的一组选项
 */
public class FilterDialogBean implements Serializable {

    private String title;
    private int type;
    private List<FilterItemBean> chooseData;
    /**
     * Boxed Doubles, so an unset bound is null rather than 0.
     */
    private Double firstArea;//面积区间
    private Double secondArea;
    /**
     * The dates are mutable java.util.Date objects, and the setters and getters pass the same
     * references.
     */
    private Date firstDate;//时间区间
    private Date secondDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<FilterItemBean> getChooseData() {
        return chooseData;
    }

    public void setChooseData(List<FilterItemBean> chooseData) {
        this.chooseData = chooseData;
    }

    public Double getFirstArea() {
        return firstArea;
    }

    public void setFirstArea(Double firstArea) {
        this.firstArea = firstArea;
    }

    public Double getSecondArea() {
        return secondArea;
    }

    public void setSecondArea(Double secondArea) {
        this.secondArea = secondArea;
    }

    public Date getFirstDate() {
        return firstDate;
    }

    public void setFirstDate(Date firstDate) {
        this.firstDate = firstDate;
    }

    public Date getSecondDate() {
        return secondDate;
    }

    public void setSecondDate(Date secondDate) {
        this.secondDate = secondDate;
    }

    public static class FilterItemBean implements Serializable {
        private String name;
        private String code;
        private String code2;
        /**
         * Chosen state of this entry; it is false when the entry is created.
         */
        private boolean choose;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode2() {
            return code2;
        }

        public void setCode2(String code2) {
            this.code2 = code2;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
