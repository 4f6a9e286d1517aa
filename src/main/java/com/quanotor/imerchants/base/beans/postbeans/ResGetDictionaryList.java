/*
 * Holds dictionary data as four lists: merchant channels, merchant stages, industries and customer
 * labels. Channels nest three levels deep, from channel to channel name to channel contact, each
 * level with its own id, so choosing a contact means walking down from the chosen channel. Only
 * the stage entries implement IPickerViewData from the picker view library, and their
 * getPickerViewText returns the stage name, so a stage list can be given straight to a picker.
 * Every class exposes getters only.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import com.quanotor.pickerviewlibrary.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * 字典数据
 */
public class ResGetDictionaryList implements Serializable {

    private List<MerchantsChannelBean> merchantsChannel;
    private List<MerchantsStageBean> merchantsStage;
    private List<IndustryBean> industry;
    private List<LabelBean> label;

    public List<MerchantsChannelBean> getMerchantsChannel() {
        return merchantsChannel;
    }

    public List<MerchantsStageBean> getMerchantsStage() {
        return merchantsStage;
    }

    public List<IndustryBean> getIndustry() {
        return industry;
    }

    public List<LabelBean> getLabel() {
        return label;
    }

    /**
     * 招商渠道，channelTreeVOList为渠道下的渠道名称
     */
    public static class MerchantsChannelBean implements Serializable {
        /**
         * Each channel keeps both an id and an id string; this class does not relate or convert
         * one to the other.
         */
        private String channelId;
        private String channelIdStr;
        private List<ChannelTreeVOListBean> channelTreeVOList;

        public String getChannelId() {
            return channelId;
        }

        public String getChannelIdStr() {
            return channelIdStr;
        }

        public List<ChannelTreeVOListBean> getChannelTreeVOList() {
            return channelTreeVOList;
        }

        /**
         * 渠道名称和它的渠道联系人
         */
        public static class ChannelTreeVOListBean implements Serializable {
            private String channelNameId;
            private String channelName;
            private List<ChannelContactListBean> channelContactList;

            public String getChannelNameId() {
                return channelNameId;
            }

            public String getChannelName() {
                return channelName;
            }

            public List<ChannelContactListBean> getChannelContactList() {
                return channelContactList;
            }

            /**
             * 渠道联系人
             */
            public static class ChannelContactListBean implements Serializable {
                private String channelContactId;
                private String channelContactName;

                public String getChannelContactId() {
                    return channelContactId;
                }

                public String getChannelContactName() {
                    return channelContactName;
                }
            }
        }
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

        /**
         * Returns name as the picker's display text, so a null name reaches the picker as null.
         */
        @Override
        public String getPickerViewText() {
            return name;
        }
    }

    /**
     * 行业
     */
    public static class IndustryBean implements Serializable {
        /**
         * Same id and name shape as the stage entries, but without IPickerViewData, so it cannot
         * be handed to a picker as it is.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 客户标签
     */
    public static class LabelBean implements Serializable {
        /**
         * This LabelBean is separate from the one in ResEditResourceDetail.DictionaryBean,
         * although both hold an id and a name.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
