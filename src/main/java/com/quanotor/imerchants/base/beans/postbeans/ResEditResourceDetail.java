/*
 * Models the data loaded before editing a resource or a workstation: one object for a house-level
 * resource, one for a workstation, and a dictionary of selectable options. Either info object is
 * null when it is not filled, so callers use whichever one is present. The info objects keep only
 * id strings such as decorationAssetId and matchingAssetIds, and the dictionary lists supply id
 * and name pairs, so showing a name means looking it up there. HouseInfoBean also carries a list
 * of floors to choose from. Every class exposes getters only.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑招商资源/工位前的详情
 */
public class ResEditResourceDetail implements Serializable {

    /**
     * Both info fields are nested objects that stay null when absent; nothing in this class
     * records which one is in use.
     */
    private HouseInfoBean houseInfo;//招商资源
    private WorkstationInfoBean workstationInfo;//工位
    private DictionaryBean dictionary;//字典

    public HouseInfoBean getHouseInfo() {
        return houseInfo;
    }

    public WorkstationInfoBean getWorkstationInfo() {
        return workstationInfo;
    }

    public DictionaryBean getDictionary() {
        return dictionary;
    }

    /**
     * 招商资源
     */
    public static class HouseInfoBean implements Serializable {
        private String id;
        private String enterpriseId;
        private String projectId;
        private String buildingId;
        private String floorId;
        /**
         * Kept next to floorId, so the class holds both the id and a display name for the current
         * floor.
         */
        private String floorName;
        private String name;//房号
        /**
         * Area is a boxed Double here, but PostSaveResourceDetail.setHouseArea takes a String, so
         * the value has to become text before it is saved.
         */
        private Double houseArea;
        /**
         * These codes are boxed Integers here, while the matching setters on the save request take
         * Strings, so each one needs converting before it is saved.
         */
        private Integer merchantsType;//0:可招商 1:自用 2:已出租
        private Integer businessType;//0:办公 1:厂房 2:仓库 3:商铺
        private String decorationAssetId;//装修程度
        /**
         * Label and facility ids are single strings; this class does not split them into separate
         * ids.
         */
        private String houseLabelIds;
        private String matchingAssetIds;//配套设施
        /**
         * Uses the same FieldBusinessListBean element type that PostSaveResourceDetail accepts, so
         * this list can be passed back as it is.
         */
        private List<FieldBusinessListBean> fieldBusinessList;
        /**
         * Each entry pairs a floor id with a display name.
         */
        private List<ProjectFloorListBean> projectFloorList;//楼栋的楼层

        public String getId() {
            return id;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getBuildingId() {
            return buildingId;
        }

        public String getFloorId() {
            return floorId;
        }

        public String getFloorName() {
            return floorName;
        }

        public String getName() {
            return name;
        }

        public Double getHouseArea() {
            return houseArea;
        }

        public Integer getMerchantsType() {
            return merchantsType;
        }

        public Integer getBusinessType() {
            return businessType;
        }

        public String getDecorationAssetId() {
            return decorationAssetId;
        }

        public String getHouseLabelIds() {
            return houseLabelIds;
        }

        public String getMatchingAssetIds() {
            return matchingAssetIds;
        }

        public List<FieldBusinessListBean> getFieldBusinessList() {
            return fieldBusinessList;
        }

        public List<ProjectFloorListBean> getProjectFloorList() {
            return projectFloorList;
        }

        /**
         * 楼层
         */
        public static class ProjectFloorListBean implements Serializable {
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

    /**
     * 工位
     */
    public static class WorkstationInfoBean implements Serializable {
        /**
         * Has the same location id fields as HouseInfoBean plus houseId, which places the
         * workstation inside a house.
         */
        private String id;
        private String projectId;
        private String buildingId;
        private String floorId;
        private String houseId;
        private String code;//工位编号
        private Integer merchantsType;//0:可招商 1:自用 2:已出租
        /**
         * estimatePrice stays a String, the type the save request's setter takes, while priceUnit
         * is a boxed Integer that can be null.
         */
        private String estimatePrice;//预租单价
        private Integer priceUnit;//0:元/工位·月 1:元/工位·天
        private String workstationLabelIds;
        private String matchingAssetIds;//配套设施
        private List<FieldBusinessListBean> fieldBusinessList;

        public String getId() {
            return id;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getBuildingId() {
            return buildingId;
        }

        public String getFloorId() {
            return floorId;
        }

        public String getHouseId() {
            return houseId;
        }

        public String getCode() {
            return code;
        }

        public Integer getMerchantsType() {
            return merchantsType;
        }

        public String getEstimatePrice() {
            return estimatePrice;
        }

        public Integer getPriceUnit() {
            return priceUnit;
        }

        public String getWorkstationLabelIds() {
            return workstationLabelIds;
        }

        public String getMatchingAssetIds() {
            return matchingAssetIds;
        }

        public List<FieldBusinessListBean> getFieldBusinessList() {
            return fieldBusinessList;
        }
    }

    /**
     * 字典
     */
    public static class DictionaryBean implements Serializable {
        /**
         * Each dictionary list holds id and name pairs to pick from when editing decoration,
         * labels and facilities.
         */
        private List<DecorationAssetBean> decorationAsset;//装修程度
        private List<LabelBean> label;//标签
        private List<MatchingAssetBean> matchingAsset;//配套设施

        public List<DecorationAssetBean> getDecorationAsset() {
            return decorationAsset;
        }

        public List<LabelBean> getLabel() {
            return label;
        }

        public List<MatchingAssetBean> getMatchingAsset() {
            return matchingAsset;
        }

        /**
         * 装修程度
         */
        public static class DecorationAssetBean implements Serializable {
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
         * 标签
         */
        public static class LabelBean implements Serializable {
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
         * 配套设施
         */
        public static class MatchingAssetBean implements Serializable {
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
}
