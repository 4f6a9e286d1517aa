/*
 * Shows a contract reminder screen built from a shared list. initParams reads the dynamic id,
 * notification id and read flag from the launch bundle. initData then connects the RecyclerView to
 * ContractRemindAdapter over the reminds list and starts getRemindDetail. That request refills
 * reminds from the response's contractList and refreshes the adapter; on failure it clears the
 * list and shows an error view whose reload repeats the request. If the reminder arrived unread
 * (read flag 0), a successful load also calls updateReadFlag, which marks the notification read
 * and then posts an UpdateReadFlagEvent on the default EventBus.
 */
package com.quanotor.imerchants.modules.workbench.messagecenter

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.activity.BaseActivity
import com.quanotor.imerchants.base.beans.ContractRemind
import com.quanotor.imerchants.base.beans.ContractRemindListBean
import com.quanotor.imerchants.base.beans.PostRemindDetail
import com.quanotor.imerchants.base.beans.eventbeans.UpdateReadFlagEvent
import com.quanotor.imerchants.base.beans.postbeans.PostUpdateReadFlag
import com.quanotor.imerchants.base.utils.LoadingStatusUtils
import com.quanotor.imerchants.modules.workbench.WorkBenchPostServiceManager
import com.quanotor.kotlinextlibrary.DoElse
import com.quanotor.kotlinextlibrary.Else
import com.quanotor.kotlinextlibrary.NotDoElse
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.EmptyData
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.loggerlibrary.PartnerLogger

import kotlinx.android.synthetic.main.activity_contract_remind.*

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

/**
 * Function:合同提醒页面
 */
class ContractRemindActivity : BaseActivity() {

    /**
     * The adapter holds this same list instance. Every load clears and refills it, then calls
     * notifyDataSetChanged, so assigning a new list here would leave the adapter showing stale
     * data.
     */
    val reminds: MutableList<ContractRemindListBean> = mutableListOf()
    private var dynamicId: Long? = 0
    private var notificationId: Long? = 0
    /**
     * A value of 0 means unread. It is set in initParams: a missing key gives 1 and a null bundle
     * gives null, so neither case triggers updateReadFlag.
     */
    private var readFlag: Int? = -1

    private lateinit var mAdapter: ContractRemindAdapter

    override fun bindLayoutId(): Int = R.layout.activity_contract_remind

    override fun initViews(mConvertView: View?) {
    }

    override fun initData() {
        rcy_contract_remind.layoutManager = LinearLayoutManager(this)
        // This must run before getRemindDetail, because its callbacks use the lateinit mAdapter.
        mAdapter = ContractRemindAdapter(reminds)
        rcy_contract_remind.adapter = mAdapter
        getRemindDetail()
    }

    override fun setListeners() {
    }

    override fun bindTitleBarType(): Int {
        setTitle("合同提醒")
        return TITLE_BAR
    }

    override fun initParams(bundle: Bundle?) {
        dynamicId = bundle?.getLong("params1", 0)
        notificationId = bundle?.getLong("params2", 0)
        readFlag = bundle?.getInt("params3", 1)
    }

    fun getRemindDetail() {
        showInitLoading()
        WorkBenchPostServiceManager.getRemindDetail(PostRemindDetail(dynamicId), object : SimpleCallback<ContractRemind>() {
            override fun onFailures(e: ApiException?) {
                hideInitLoading()
                reminds.clear()
                // The list is cleared first so the error view sits over an empty adapter. The
                // reload listener simply repeats the whole request.
                LoadingStatusUtils.showErrorView(this@ContractRemindActivity, mAdapter,
                        object : LoadingStatusUtils.OnPageReloadClickListener {
                            override fun onReload() {
                                getRemindDetail()
                            }
                        })
                mAdapter.notifyDataSetChanged()
            }

            override fun onResponses(response: Response<Bean<ContractRemind>>?) {
                hideInitLoading()
                response?.body()?.run {
                    // The success branch yields NotDoElse and the failure branch yields DoElse.
                    // The failure handling, which uses the server's msg, is in elseLet below.
                    val result: Else = if (isSuccess) {
                        reminds.clear()
                        data?.contractList?.let {
                            reminds.addAll(it)
                        }
                        // The notification is marked read only after a successful load, so a
                        // failed load leaves it unread.
                        if (readFlag == 0) {
                            updateReadFlag()
                        }
                        LoadingStatusUtils.showEmptyView(this@ContractRemindActivity, mAdapter)
                        mAdapter.notifyDataSetChanged()
                        NotDoElse(isSuccess)
                    } else DoElse(isSuccess)
                    result.elseLet {
                        reminds.clear()
                        LoadingStatusUtils.showErrorView(this@ContractRemindActivity, msg, mAdapter,
                                object : LoadingStatusUtils.OnPageReloadClickListener {
                                    override fun onReload() {
                                        getRemindDetail()
                                    }
                                })
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }


    fun updateReadFlag() {
        // Nothing happens when notificationId is null (no launch bundle). Inside apply, this
        // refers to the non-null id.
        notificationId?.apply {
            WorkBenchPostServiceManager.updateReadFlag(PostUpdateReadFlag(this), object : SimpleCallback<EmptyData>() {
                // A failure is only logged; the page keeps showing the contracts it already
                // loaded.
                override fun onFailures(exception: ApiException?) {
                    PartnerLogger.d(exception?.displayMessage)
                }

                override fun onResponses(response: Response<Bean<EmptyData>>?) {
                    response?.body()?.run {
                        if (isSuccess) {
                            EventBus.getDefault().post(UpdateReadFlagEvent(notificationId ?: 0))
                        }
                    }
                }
            })
        }
    }
}
