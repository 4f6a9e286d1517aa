package com.quanotor.imerchants.base.beans.postbeans;

import com.quanotor.pickerviewlibrary.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * 字典数据
 */
public class ResGetDictionaryList implements Serializable {

    private List<MerchantsStageBean> merchantsStage;

    public List<MerchantsStageBean> getMerchantsStage() {
        return merchantsStage;
    }

    /**
     * 招商阶段
     */
    public static class MerchantsStageBean implements Serializable, IPickerViewData {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
