/*
 * A screen that edits one field of the user's introduction profile. The launching bundle decides
 * which field it is, its length limits, hint, tip, title and starting value. initParams must run
 * before initViews, which applies those values to the input and sets the first state of the save
 * button. A text watcher keeps the clear icon and the save button in step with the input. Save
 * checks the length again, sends a one-entry map keyed by filedName through PosterServiceManager,
 * and on success posts RefreshUserIntroductionEvent and closes. The "weChatNumber" field is the
 * only one that may be saved blank.
 */
package com.quanotor.imerchants.modules.crm.poster.introduction

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.activity.BaseActivity
import com.quanotor.imerchants.base.beans.eventbeans.RefreshUserIntroductionEvent
import com.quanotor.imerchants.base.utils.EmojiExcludeFilter
import com.quanotor.imerchants.modules.crm.poster.PosterServiceManager
import com.quanotor.kotlinextlibrary.doElse
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.EmptyData
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.loggerlibrary.PartnerLogger

import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_edit_owner_info.*

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

class EditOwnerInfoActivity : BaseActivity() {
    /**
     * Display and request settings, all filled from the launching bundle in initParams.
     */
    private var titleWord: String? = null
    private var tip: String? = null
    private var hintTitle: String? = null
    private var filedName: String? = null
    private var originalData: String? = null
    /**
     * Length limits stay null only when there is no bundle. With a bundle but no key they become
     * 0.
     */
    private var maxLength: Int? = null
    private var minLength: Int? = null

    override fun bindTitleBarType(): Int = NONE

    override fun initParams(bundle: Bundle?) {
        // With no bundle every field stays null. With a bundle, missing keys fall back to 0 or an
        // empty string.
        maxLength = bundle?.getInt("max_length", 0)
        minLength = bundle?.getInt("min_length", 0)
        hintTitle = bundle?.getString("params1","")
        filedName = bundle?.getString("params2","")
        tip = bundle?.getString("params3","")
        titleWord = bundle?.getString("params4","")
        originalData = bundle?.getString("original_data","")
    }

    override fun initViews(view: View?) {
        cls_title_bar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        tv_tip.text = tip
        tv_title_title_bar_common.text = titleWord
        et_owner_info.hint = hintTitle
        // A null maxLength becomes Int.MAX_VALUE, so the length filter sets no practical cap. The
        // second filter removes emoji as they are typed.
        et_owner_info.filters = arrayOf<InputFilter>(InputFilter.LengthFilter((maxLength?:Int.MAX_VALUE)), EmojiExcludeFilter())
        et_owner_info.setText(originalData?:"")
        // weChatNumber may be saved when blank, so it can be cleared. Other fields start with save
        // disabled when there is no original value.
        if (filedName == "weChatNumber"){
            tv_save.isEnabled = true
        }else{
            tv_save.isEnabled = !TextUtils.isEmpty(originalData)
        }
        iv_cancel_input.visibility = if (TextUtils.isEmpty(originalData)) View.INVISIBLE else View.VISIBLE
    }

    override fun initData() {

    }

    override fun setListeners() {
        btn_back_title_bar_common.setOnClickListener { finish() }

        et_owner_info.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon follows the text: it is visible when there is text and hidden
                // when the field is empty.
                iv_cancel_input.visibility = if (s?.length!! > 0) View.VISIBLE else View.INVISIBLE
                if(filedName=="weChatNumber"){
                    // Example with minLength 6: "" enables save, "abc" disables it, and "abcdef"
                    // enables it.
                    tv_save.isEnabled = TextUtils.isEmpty(s) || s!!.length >= (minLength?:0)
                }else{
                    tv_save.isEnabled = s!!.length > 0
                }
            }

        })

        // Setting empty text fires onTextChanged, so the icon hides and the save state updates.
        iv_cancel_input.setOnClickListener {
            et_owner_info.setText("")
        }

        tv_save.setOnClickListener {
            // This re-checks the length on click, where a null minLength counts as 1. For
            // weChatNumber with minLength 6, three characters show an error toast and stop, while
            // an empty field goes through.
            if (filedName=="weChatNumber"){
                if (et_owner_info.length()!=0 && (et_owner_info.length() < (minLength?:1))){
                    ToastUtils.showShort("输入不合法")
                    return@setOnClickListener
                }
            }else{
                if (et_owner_info.length() <(minLength?:1)){
                    ToastUtils.showShort("输入不合法")
                    return@setOnClickListener
                }
            }
           updateOwnerInfo()
        }
    }

    /**
     * The request body holds one entry, keyed by filedName and set to the current text.
     * filedName!! throws if initParams ran with no bundle.
     */
    private fun updateOwnerInfo() {
        val map = TreeMap<String, Any>()
        map.put(filedName!!,et_owner_info.text.toString())
        PosterServiceManager.updateUserIntroduce(map, object : SimpleCallback<EmptyData>() {
            override fun onResponses(response: Response<Bean<EmptyData>>?) {
                // A response with a null body returns quietly and shows no toast.
                val responseBean = response?.body() ?: return
                responseBean.isSuccess.doElse {
                    showSuccessToast()
                    KeyboardUtils.hideSoftInput(et_owner_info)
                    // Listeners get the same field name and text that were sent, so they can
                    // refresh that one field before this screen closes.
                    EventBus.getDefault().post(RefreshUserIntroductionEvent(filedName, et_owner_info.text.toString()))
                    finish()
                }.elseLet {
                    // The server's msg is added to the failure text so the reason can be seen.
                    ToastUtils.showShort("修改失败，请重试${responseBean.msg}")
                }
            }

            // On a transport or API error the message is logged and a generic failure toast is
            // shown.
            override fun onFailures(e: ApiException?) {
                PartnerLogger.d(e?.displayMessage)
                ToastUtils.showShort("修改失败，请重试")
            }

        })
    }

    private fun showSuccessToast() {
        ToastUtils.showShort("保存成功")
      }

    override fun bindLayoutId(): Int = R.layout.activity_edit_owner_info

}
