package com.quanotor.imerchants.base.beans

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quanotor.imerchants.base.beans.postbeans.FieldBusinessListBean

/**
 * 编辑列表的数据项
 *
 * type -1:分割线 0:整数 1:小数 2:单行文本 3:多行文本 4、5、9:单选 6:标签选择 7:时间 8:文本单选 10:文本范围单选
 */
class EditListItemBean(
        private val type: Int,
        private val isMust: Boolean,//是否必填
        var fieldInfo: String?,//字段标识
        private val fieldName: String?//字段名称
) : MultiItemEntity {
    /**
     * Null until filled. For tag rows, the selection lives in selectedIds and tagsData.
     */
    var content: String? = null
    var hint: String? = null
    var maxLength: Int? = null
    var selectedIds: String? = null//选中项的id，标签为逗号分隔
    var singleChoicePickerData: List<EditListPickerInfoBean>? = null//单选的选项
    /**
     * Defaults to -1, so decimals are allowed unless this is set to 0.
     */
    var numberType: Int = -1//数字类型 -1:小数 0:整数
    var tagsData: List<EditListTagsItemBean>? = null//标签
    var multiSelectJsonStr: String? = null//多选的选项（json）
    var customField: FieldBusinessListBean? = null//自定义字段

    /**
     * The type is fixed once built. Changing a row's kind needs a new item.
     */
    override fun getItemType(): Int {
        return type
    }

    fun getTitle(): String? {
        return fieldName
    }

    fun isRequired(): Boolean {
        return isMust
    }
}
