/*
 * Shows the contacts of one channel in a list and lets the user tick some of them. Confirming
 * posts the ticked contacts on the EventBus as a ChannelContactSelectEvent, then closes the
 * screen. initParams reads the channel ids and the already chosen ids from the launch bundle, and
 * initData then loads the list from CRMPostServiceManager into mData. The adapter, the row click
 * handlers, the delete dialog and the event handler all share mData, so every change to it is
 * followed by an adapter notify. Adding and editing happen in EditFieldContactActivity, and their
 * results come back as events that are merged into mData without a refetch.
 */
package com.quanotor.imerchants.modules.crm.edit

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.activity.BaseActivity
import com.quanotor.imerchants.base.beans.AddChannelContactEvent
import com.quanotor.imerchants.base.beans.ChannelContactDeleteEvent
import com.quanotor.imerchants.base.beans.ChannelContactListBean
import com.quanotor.imerchants.base.beans.ChannelContactSelectEvent
import com.quanotor.imerchants.base.beans.PartnerEvent
import com.quanotor.imerchants.base.beans.PostChannelContactList
import com.quanotor.imerchants.base.beans.UpdateChannelContactEvent
import com.quanotor.imerchants.base.fragment.CommonDialogFragment
import com.quanotor.imerchants.base.utils.LoadingStatusUtils
import com.quanotor.imerchants.base.utils.ToastUtil
import com.quanotor.imerchants.modules.crm.CRMPostServiceManager
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.EmptyData
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.loggerlibrary.PartnerLogger
import kotlinx.android.synthetic.main.activity_select_filed_contact.*
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class ChannelContactListActivity : BaseActivity() {

    /**
     * Passed on to the add screen as "params2"; it plays no part in loading the list.
     */
    private var channelSourceId: String? = null
    /**
     * Channel id sent with the list request and passed to the add screen as "params3".
     */
    private var channelNameId: String? = null
    /**
     * Ids already chosen by the caller, held as one string and matched against each loaded
     * contact's id.
     */
    private var selectIds: String? = null
    /**
     * The adapter is built on this same instance, so the list is changed in place and never
     * reassigned.
     */
    val mData = mutableListOf<ChannelContactListBean>()
    private lateinit var mAdapter: ChannelContactListAdapter
    override fun bindLayoutId() = R.layout.activity_select_filed_contact

    /**
     * Asks the base class for a title bar with a right-side text button; taps on that button
     * arrive in onTitleBarRightIconClick.
     */
    override fun bindTitleBarType(): Int {
        setTitle("选择渠道联系人")
        titleBarRightButtonType = 2
        titleBarRightText = "添加"
        return TITLE_BAR
    }

    /**
     * A null bundle leaves all three ids null.
     */
    override fun initParams(bundle: Bundle?) {
        channelNameId = bundle?.getString("params2")
        channelSourceId = bundle?.getString("params1")
        selectIds = bundle?.getString("params3")
    }

    override fun initData() {
        // The adapter must exist before getChannelContactList runs, because both of its callbacks
        // notify it.
        rcy_field_list.layoutManager = LinearLayoutManager(this)
        mAdapter = ChannelContactListAdapter(mData)
        rcy_field_list.adapter = mAdapter
        getChannelContactList()
    }

    /**
     * On success, replaces mData with the server's list; otherwise, empties it and shows an empty
     * or error view. The error view's reload button calls this method again.
     */
    fun getChannelContactList() {
        // A null channelNameId is sent as 0, and "42" is sent as 42.
        CRMPostServiceManager.getChannelContactList(PostChannelContactList(channelNameId?.toLong()
                ?: 0), object : SimpleCallback<ArrayList<ChannelContactListBean>>() {
            override fun onResponses(response: Response<Bean<ArrayList<ChannelContactListBean>>>?) {
                response?.body()?.let {
                    if (it.isSuccess) {
                        LoadingStatusUtils.showEmptyView(this@ChannelContactListActivity,mAdapter)
                        mData.clear()
                        it.data?.let { mData.addAll(it) }
                        // Mark contacts that were already selected before opening this page
                        selectIds?.let {
                            mData.forEach { bean ->
                                if (it.contains(bean.id.toString()))
                                    bean.select = true
                            }
                        }
                        mAdapter.notifyDataSetChanged()
                    } else {
                        // Clearing first keeps the old contacts from showing under the empty view.
                        mData.clear()
                        LoadingStatusUtils.showEmptyView(this@ChannelContactListActivity,it.msg,mAdapter)
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onFailures(p0: ApiException?) {
                PartnerLogger.d(p0?.displayMessage)
                mData.clear()
                LoadingStatusUtils.showErrorView(this@ChannelContactListActivity,mAdapter,object :LoadingStatusUtils.OnPageReloadClickListener{
                    override fun onReload() {
                        getChannelContactList()
                    }
                })
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * mAdapter must already have been set by initData here, or reading the lateinit property
     * throws.
     */
    override fun setListeners() {
        rl_confirm.setOnClickListener {
            // Sends only the rows whose select is true, and a null select counts as unticked.
            // filter builds a new list, but it holds the same bean objects as mData.
            EventBus.getDefault().post(ChannelContactSelectEvent(mData.filter { it.select ?: false }.toMutableList()))
            finish()
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_edit -> {
                    val bundle = Bundle()
                    // Mode 1, with the bean under "params4", opens the edit screen; the saved
                    // contact returns as UpdateChannelContactEvent.
                    bundle.putInt("params1", 1)
                    bundle.putSerializable("params4", mData[position])
                    go(EditFieldContactActivity::class.java, bundle)
                }
                R.id.iv_delete -> {
                    deleteChannelChannel(position)
                }
                R.id.rl_select -> {
                    // Flips the tick on this row and redraws only that row.
                    mData[position].select = !mData[position].select!!
                    mAdapter.notifyItemChanged(position)
                }
                R.id.img_call_phone -> {
                    callPhone(mData[position].phone)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Opens a confirm dialog, and only its positive button calls the delete service for the
     * contact at position. On success the contact is announced, removed and the list redrawn,
     * while a server error shows its message. The dialog is dismissed whenever a body arrives or
     * the call fails.
     */
    private fun deleteChannelChannel(position: Int) {
        val commonDialogFragment = CommonDialogFragment()
        val args = Bundle()
        args.putInt("type", 0)
        args.putBoolean("cancelable", true)
        args.putString("positive string", "确定")
        args.putString("negative string", "取消")
        args.putString("title", "")
        args.putString("content", "确认删除该渠道联系人吗？")
        commonDialogFragment.arguments = args
        commonDialogFragment.show(supportFragmentManager, "删除渠道联系人")
        commonDialogFragment.setNoticeListener(object : CommonDialogFragment.NoticeDialogListener {
            override fun onDialogPositiveClick(dialog: CommonDialogFragment?) {
                CRMPostServiceManager.deleteChannelContact(mData[position].id, object : SimpleCallback<EmptyData>() {
                    override fun onResponses(p0: Response<Bean<EmptyData>>?) {
                        p0?.body()?.let {
                            if (it.isSuccess) {
                                // Posted before removeAt, so mData[position] is still the deleted
                                // contact when listeners receive it.
                                EventBus.getDefault().post(ChannelContactDeleteEvent(mData[position]))
                                ToastUtil.showShort("删除成功")
                                mData.removeAt(position)
                                mAdapter.notifyDataSetChanged()
                            } else {
                                ToastUtil.showShort(it.msg)
                            }
                            dialog?.dismiss()
                        }
                    }

                    override fun onFailures(p0: ApiException?) {
                        dialog?.dismiss()
                        ToastUtil.showShort("删除失败,请重试")
                    }
                })
            }

            override fun onDialogNegativeClick(dialog: CommonDialogFragment?) {
                dialog?.dismiss()
            }
        })
    }

    /**
     * Asks for CALL_PHONE through XXPermissions and then opens the dialer with the number filled
     * in; ACTION_DIAL does not place the call by itself.
     */
    private fun callPhone(phone: String?) {
        XXPermissions.with(this)
                .constantRequest()
                .permission(Manifest.permission.CALL_PHONE)
                .request(object : OnPermission {
                    override fun hasPermission(granted: MutableList<String>, all: Boolean) {

                        val num = if (!TextUtils.isEmpty(phone)) phone?.replace("", "") else phone

                        // Only digits are dialed
                        if (num != null && Regex("^[0-9]+$").matches(num)) {
                            // For example, "12345" opens the dialer, while "123-45" or a null
                            // phone does nothing.
                            val intent = Intent(Intent.ACTION_DIAL)
                            val data = Uri.parse("tel:$phone")
                            intent.data = data
                            startActivity(intent)
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
                        }
                    }

                    // Runs when the permission is refused and tells the user to grant it in
                    // permission settings.
                    override fun noPermission(denied: MutableList<String>, quick: Boolean) {
                        ToastUtil.showShort("没有拨打电话权限，请前往权限管理授予")
                    }
                })
    }

    /**
     * Mode 0, with the two channel ids, opens the add screen; the new contact returns as
     * AddChannelContactEvent.
     */
    override fun onTitleBarRightIconClick(v: View?) {
        super.onTitleBarRightIconClick(v)
        val bundle = Bundle()
        bundle.putInt("params1", 0)
        bundle.putString("params2", channelSourceId)
        bundle.putString("params3", channelNameId)
        go(EditFieldContactActivity::class.java, bundle)
    }

    override fun onMainThreadEventReceived(event: PartnerEvent?) {
        super.onMainThreadEventReceived(event)
        when (event) {
            is AddChannelContactEvent -> {
                // New contacts are placed at the top of the list, keeping whatever select value
                // they were sent with.
                mData.add(0, event.listBean)
                mAdapter.notifyDataSetChanged()
            }
            is UpdateChannelContactEvent -> {
                // Skips the update when the incoming id is null. Otherwise, each row with the same
                // id gets the four edited fields copied in, keeps its own select state, and only
                // that row is redrawn.
                event.listBean.id?.toLong()?.let {
                    mData.forEachIndexed { index, bean ->
                        if (bean.id == event.listBean.id) {
                            bean.name = event.listBean.name
                            bean.phone = event.listBean.phone
                            bean.company = event.listBean.company
                            bean.companyAddress = event.listBean.companyAddress
                            mAdapter.notifyItemChanged(index)
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun initViews(view: View?) {}
}
