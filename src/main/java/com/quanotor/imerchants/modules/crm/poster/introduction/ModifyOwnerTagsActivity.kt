/*
 * Lets the user pick tags from a fixed list of ten strings shown in a four-column grid, then saves
 * the choice to the server. Tags chosen earlier arrive in the launch bundle and seed the adapter,
 * which then holds the current selection; the tip counter is re-read from it after every tap. On
 * save the selection is sent as "labels", and a successful response posts a refresh event with the
 * tags comma-joined, then closes the screen.
 */
package com.quanotor.imerchants.modules.crm.poster.introduction

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.activity.BaseActivity
import com.quanotor.imerchants.base.beans.eventbeans.RefreshUserIntroductionEvent
import com.quanotor.imerchants.modules.crm.poster.PosterServiceManager
import com.quanotor.kotlinextlibrary.doIt
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.EmptyData
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.loggerlibrary.PartnerLogger

import java.util.TreeMap

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

class ModifyOwnerTagsActivity : BaseActivity() {
    lateinit var mAdapter: OwnerTagsAdapter
    /**
     * Stays null when the bundle lacks "params1"; the first tip then shows 0.
     */
    private var selected: ArrayList<String>? = null

    private val mDatas = listOf("靠谱负责", "真诚服务", "客户第一", "坦诚相待", "随时带看", "有问必答", "经验丰富", "专业解答", "意见中肯", "客观分析")

    override fun bindLayoutId(): Int = R.layout.activity_modify_owner_tags
    override fun bindTitleBarType(): Int = NONE

    override fun initData() = Unit

    override fun initParams(params: Bundle?) {
        selected = params?.getStringArrayList("params1")
    }

    override fun initViews(contentView: View?) {
        val titleBar = findViewById<View>(R.id.cls_title_bar)
        val statusBarHeight = BarUtils.getStatusBarHeight()
        titleBar.setPadding(0, statusBarHeight, 0, 0)
        findViewById<TextView>(R.id.tv_title_title_bar_common).text = "标签"
        val rcyTagActivityModifyOwnerTags = findViewById<RecyclerView>(R.id.rcy_tag_activity_modify_owner_tags)
        // Four columns put the ten tags in rows of 4, 4 and 2.
        rcyTagActivityModifyOwnerTags.layoutManager = GridLayoutManager(this, 4)
        mAdapter = OwnerTagsAdapter(mDatas)
        mAdapter.setSelect(selected)
        findViewById<RecyclerView>(R.id.rcy_tag_activity_modify_owner_tags).adapter = mAdapter
        // The first count comes from the incoming list rather than the adapter, so two preselected
        // tags show (2/3).
        findViewById<TextView>(R.id.tv_tip).text = "选择你的标签，展现你的专业和服务(${selected?.size ?: 0}/3)"
        // Enabled without conditions, so an unchanged or empty selection can still be saved.
        findViewById<TextView>(R.id.tv_save).isEnabled = true
    }

    @SuppressLint("SetTextI18n")
    override fun setListeners() {
        findViewById<Button>(R.id.btn_back_title_bar_common).setOnClickListener { finish() }
        // mAdapter is lateinit and must already be set by initViews, or this access throws.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.setSelect(mDatas[position])
            findViewById<TextView>(R.id.tv_tip).text = "选择你的标签，展现你的专业和服务(${mAdapter.getSelect().size}/3)"
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            updateOwnerInfo()
        }
    }

    private fun updateOwnerInfo() {
        // Only the "labels" key is sent, holding the adapter's current selection.
        val map = TreeMap<String, Any?>()
        map["labels"] = mAdapter.getSelect()

        PosterServiceManager.updateUserIntroduce(map, object : SimpleCallback<EmptyData>() {
            override fun onResponses(response: Response<Bean<EmptyData>>?) {
                // A null response or body does nothing, with no toast, and the screen stays open.
                response?.body()?.also { bean ->
                    bean.isSuccess.doIt {
                        ToastUtils.showShort("保存成功")
                        // Other screens get the field name and the tags joined as, for example,
                        // "A,B".
                        EventBus.getDefault().post(RefreshUserIntroductionEvent("labels", mAdapter.getSelect().joinToString(",")))
                        finish()
                    }.elseLet {
                        ToastUtils.showShort("修改失败，请重试${bean.msg}")
                    }
                }
            }

            // A failed request only logs and shows a toast, leaving the screen open for another
            // try.
            override fun onFailures(exception: ApiException?) {
                PartnerLogger.d(exception?.displayMessage)
                ToastUtils.showShort("修改失败，请重试")
            }
        })
    }
}
