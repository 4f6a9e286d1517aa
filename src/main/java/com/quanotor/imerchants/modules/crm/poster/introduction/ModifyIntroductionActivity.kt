/*
 * An editor for the user's free-text introduction. A remark widget is capped at 200 characters,
 * has emoji off and is filled with the value passed in. Save is always enabled and is not checked
 * on the client, so empty text can be sent. The text goes to
 * PosterServiceManager.updateUserIntroduce under the "introduction" key. On success a
 * RefreshUserIntroductionEvent with that same key is posted and the screen closes.
 */
package com.quanotor.imerchants.modules.crm.poster.introduction

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.activity.BaseActivity
import com.quanotor.imerchants.base.beans.eventbeans.RefreshUserIntroductionEvent
import com.quanotor.imerchants.modules.crm.poster.PosterServiceManager
import com.quanotor.kotlinextlibrary.doElse
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.EmptyData
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.loggerlibrary.PartnerLogger

import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_modify_introduction.*

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

/**
 * 修改个人简介页面
 */
class ModifyIntroductionActivity : BaseActivity() {

    /**
     * This starts as "" but becomes null if initParams gets no bundle. A bundle without the key
     * gives "".
     */
    private var describe: String? = ""

    override fun bindTitleBarType(): Int = NONE


    override fun initParams(bundle: Bundle?) {
        describe = bundle?.getString("params1", "")
    }

    override fun initViews(view: View?) {
        cls_title_bar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        tv_title_title_bar_common.text = "个人简介"
        // The widget's settings are applied before setRemarkText, so the prefilled text is handled
        // under them.
        remark_modify_intro.setMaxSize(200)
        remark_modify_intro.setRemarkHint("请输入你的个人简介")
        remark_modify_intro.setEmojiEnable(false)
        remark_modify_intro.setRemarkText(describe)
        // Unlike the single-field editor, save is never disabled here, even when the text is
        // empty.
        tv_save.isEnabled = true
    }

    override fun initData() {

    }

    override fun setListeners() {
        btn_back_title_bar_common.setOnClickListener { finish() }
        // Save goes straight to the request, with no length or content check.
        tv_save.setOnClickListener { updateOwnerInfo() }
    }

    private fun updateOwnerInfo() {
        val map = TreeMap<String, Any>()
        // The text is read from the widget's inner remarkView, the same view the success branch
        // reads for the event.
        map.put("introduction", remark_modify_intro.remarkView.text.toString())
        PosterServiceManager.updateUserIntroduce(map, object : SimpleCallback<EmptyData>() {
            override fun onResponses(response: Response<Bean<EmptyData>>?) {
                // A null body ends the callback with no feedback to the user.
                val responseBean = response?.body() ?: return
                responseBean.isSuccess.doElse {
                    ToastUtils.showShort("保存成功")
                    KeyboardUtils.hideSoftInput(remark_modify_intro.remarkView)
                    // The event repeats the "introduction" key and the text that was sent, so
                    // observers can update the shown introduction.
                    EventBus.getDefault().post(RefreshUserIntroductionEvent("introduction", remark_modify_intro.remarkView.text.toString()))
                    finish()
                }.elseLet {
                    ToastUtils.showShort("修改失败，请重试${responseBean.msg}")
                }
            }

            // Network or API failures are logged and answered with a generic retry toast, and the
            // screen stays open.
            override fun onFailures(e: ApiException?) {
                PartnerLogger.d(e?.displayMessage)
                ToastUtils.showShort("修改失败，请重试")
            }

        })
    }

    override fun bindLayoutId(): Int = R.layout.activity_modify_introduction

}
