/*
 * Shows a form for adding a channel contact or editing an existing one, depending on the mode read
 * from the launch bundle. processListData builds four form rows for name, phone, company and
 * address, prefilled from the passed contact when there is one, and EditListAdapter displays them.
 * Tapping the title-bar button copies each row's content into the shared channel bean and stops at
 * the first empty required field. Otherwise it sends a save or an update request through
 * CRMPostServiceManager. On success it posts an EventBus event carrying a ChannelContactListBean
 * built from the entered values, then closes the screen.
 */
package com.quanotor.imerchants.modules.crm.edit

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.activity.BaseActivity
import com.quanotor.imerchants.base.adapters.EditListAdapter
import com.quanotor.imerchants.base.beans.AddChannelContactEvent
import com.quanotor.imerchants.base.beans.ChannelContactBean
import com.quanotor.imerchants.base.beans.ChannelContactListBean
import com.quanotor.imerchants.base.beans.ChannelContactSave
import com.quanotor.imerchants.base.beans.EditListItemBean
import com.quanotor.imerchants.base.beans.PostChannelContactSave
import com.quanotor.imerchants.base.beans.PostChannelContactUpdate
import com.quanotor.imerchants.base.beans.UpdateChannelContactEvent
import com.quanotor.imerchants.base.utils.ToastUtil
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.EmptyData
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.loggerlibrary.PartnerLogger

import kotlinx.android.synthetic.main.activity_add_field_contact.*

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

/**
 * 添加/编辑渠道联系人
 *
 */
class EditFieldContactActivity : BaseActivity() {
    /**
     * Only the value 0 selects the add title and the save request; any other value takes the edit
     * title and the update request.
     */
    private var type: Int = 0//0新增联系人，1编辑联系人
    private lateinit var mAdapter: EditListAdapter
    /**
     * The save handler reads user input back from these same objects, so the adapter must hold
     * this exact list instance.
     */
    private val mData = ArrayList<EditListItemBean>()
    /**
     * This bean is reused across save taps, so fields copied during an attempt that stopped at
     * validation keep their values until the next tap overwrites them.
     */
    private val channel = ChannelContactBean()
    /**
     * The ids arrive as strings and are converted to Long only when the request is built, with
     * null mapped to 0.
     */
    private var channelNameId: String? = null
    private var channelSourceId: String? = null
    /**
     * In edit mode this supplies the prefilled values and the id sent with the update; when it is
     * null every field starts empty.
     */
    private var bean: ChannelContactListBean? = null//编辑渠道联系人

    override fun bindLayoutId(): Int {
        return R.layout.activity_add_field_contact
    }

    override fun bindTitleBarType(): Int {
        if (type == 0) {
            setTitle("添加渠道联系人")
        } else {
            setTitle("编辑渠道联系人")
        }
        setTitleBarRightButtonType(2)
        setTitleBarRightText("保存")
        return TITLE_BAR
    }

    /**
     * getInt returns 0 for a missing key, so a bundle without params1 opens the screen in add
     * mode.
     */
    override fun initParams(bundle: Bundle?) {
        bundle?.run {
            type = getInt("params1")
            channelSourceId = getString("params2")
            channelNameId = getString("params3")
            bean = getSerializable("params4") as ChannelContactListBean?
        }
    }

    override fun initViews(view: View?) {
        mAdapter = EditListAdapter(mData)
        rv_activity_add_filed_contact.layoutManager = LinearLayoutManager(this@EditFieldContactActivity)
        rv_activity_add_filed_contact.itemAnimator = null
        rv_activity_add_filed_contact.adapter = mAdapter
    }

    override fun initData() {
        processListData()
    }

    /**
     * Rows are appended, not replaced, so this must run only once; here that happens from
     * initData. The order of the adds below sets the display order.
     */
    private fun processListData() {
        /*联系人名称*/
        val contactName = EditListItemBean(type = 2, isMust = true, fieldInfo = CONTACT_NAME, fieldName = "联系人名称")
        contactName.hint = "请输入联系人名称"
        contactName.maxLength = 10
        contactName.content = bean?.name ?: ""
        /*联系电话*/
        val contactPhone = EditListItemBean(type = 0, isMust = true, fieldInfo = CONTACT_PHONE, fieldName = "联系电话")
        contactPhone.hint = "请输入联系电话"
        contactPhone.maxLength = 20
        contactPhone.content = bean?.phone ?: ""
        /*公司*/
        val contactComPany = EditListItemBean(type = 2, isMust = false, fieldInfo = CONTACT_COMPANY, fieldName = "公司")
        contactComPany.hint = "请输入公司"
        contactComPany.maxLength = 20
        contactComPany.content = bean?.company ?: ""
        /*公司地址*/
        val contactAddress = EditListItemBean(type = 3, isMust = false, fieldInfo = CONTACT_ADDRESS, fieldName = "公司地址")
        contactAddress.hint = "请输入公司地址"
        contactAddress.maxLength = 50
        contactAddress.content = bean?.companyAddress ?: ""
        mData.add(contactName)
        mData.add(contactPhone)
        mData.add(contactComPany)
        mData.add(contactAddress)
        // A full refresh is needed because the rows are added after the adapter is already
        // attached to the RecyclerView.
        mAdapter.notifyDataSetChanged()
    }

    override fun setListeners() {

    }

    /**
     * Rows are checked in list order, so a missing name is reported before a missing phone. For
     * example, an empty name shows the name toast, and no request is sent. Company and address are
     * optional and are copied even when empty.
     */
    override fun onTitleBarRightIconClick(v: View?) {
        super.onTitleBarRightIconClick(v)
        for (item in mData) {
            when (item.fieldInfo) {
                CONTACT_ADDRESS -> {//公司地址
                    channel.companyAddress = item.content
                }
                CONTACT_COMPANY -> {//联系人所在公司
                    channel.company = item.content
                }
                CONTACT_NAME -> {//联系人的姓名
                    if (TextUtils.isEmpty(item.content)) {
                        ToastUtil.showShort("请输入联系人名称")
                        return
                    }
                    channel.name = item.content
                }
                CONTACT_PHONE -> {//联系电话
                    if (TextUtils.isEmpty(item.content)) {
                        ToastUtil.showShort("请输入联系电话")
                        return
                    }
                    channel.phone = item.content
                }
            }

        }

        // At this point both required fields are non-empty and all four values are in channel.
        if (type == 0) {
            channelContactSave()//新增渠道联系人
        } else {
            channelContactUpdate()//编辑渠道联系人
        }
    }

    /**
     * 编辑渠道联系人
     */
    private fun channelContactUpdate() {
        // Only the id comes from the original contact; every other field comes from the values
        // just entered.
        val updateBean = PostChannelContactUpdate(company = channel.company, companyAddress = channel.companyAddress, id = bean?.id,
                name = channel.name, phone = channel.phone)
        CRMPostServiceManager.updateChannelContact(updateBean, object : SimpleCallback<EmptyData>() {
            override fun onResponses(response: Response<Bean<EmptyData>>?) {
                // A null response or body does nothing: no toast is shown and the screen stays
                // open.
                response?.body()?.run {
                    if (isSuccess) {
                        // The event carries the locally entered values, not data returned by the
                        // server, so listeners see exactly what the user typed.
                        val bean2 = ChannelContactListBean(company = channel.company, companyAddress = channel.companyAddress, id = bean?.id, name = channel.name, phone = channel.phone)
                        EventBus.getDefault().post(UpdateChannelContactEvent(bean2))
                        finish()
                    } else {
                        ToastUtil.showShort(msg)
                    }
                }
            }

            override fun onFailures(exception: ApiException?) {
                ToastUtil.showShort("保存失败，请重试")
            }
        })
    }

    /**
     * 新增渠道联系人
     */
    private fun channelContactSave() {
        // A channelNameId of "12" becomes 12L; a null one becomes 0. The same rule applies to
        // channelSourceId.
        CRMPostServiceManager.channelContactSave(PostChannelContactSave(channelNameId = channelNameId?.toLong()
                ?: 0,
                channelSourceId = channelSourceId?.toLong() ?: 0, company = channel.company,
                companyAddress = channel.companyAddress, name = channel.name, phone = channel.phone),
                object : SimpleCallback<ChannelContactSave>() {
                    override fun onResponses(response: Response<Bean<ChannelContactSave>>?) {
                        response?.body()?.run {
                            if (isSuccess) {
                                // The new contact's id is taken from the response data, so it is
                                // null when the response carries no data.
                                val bean2 = ChannelContactListBean(channelNameId?.toLong()
                                        ?: 0,
                                        channelSourceId?.toLong() ?: 0,
                                        channel.company, channel.companyAddress,
                                        data?.id, channel.name, channel.phone, true
                                )
                                EventBus.getDefault().post(AddChannelContactEvent(bean2))
                                finish()
                            } else {
                                ToastUtil.showShort(msg)
                            }
                        }
                    }

                    // Unlike the update path, this failure handler also logs the exception's
                    // display message before showing the generic toast.
                    override fun onFailures(exception: ApiException?) {
                        PartnerLogger.d(exception?.displayMessage)
                        ToastUtil.showShort("保存失败，请重试")
                    }

                })
    }

    /**
     * These keys link the rows built in processListData to the branches in the save handler, so
     * the two must use the same constants.
     */
    companion object {
        const val CONTACT_NAME = "contact_name"
        const val CONTACT_PHONE = "contact_phone"
        const val CONTACT_COMPANY = "contact_company"
        const val CONTACT_ADDRESS = "contact_address"
    }
}
