/*
 * Lets the user replace their contact phone number: they enter a new number and an SMS code, the
 * code is requested from the poster service, and the pair is submitted to update the user's
 * introduction. Text watchers keep the get-code and save buttons enabled only when their inputs
 * are plausible. A 60-second countdown blocks repeated code requests through the isCountingDown
 * flag. The current number arrives in the launch bundle and is shown in the tip text. A successful
 * save posts a RefreshUserIntroductionEvent carrying the new number, then closes the screen.
 */
package com.quanotor.imerchants.modules.crm.poster.introduction

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.activity.BaseActivity
import com.quanotor.imerchants.base.beans.eventbeans.RefreshUserIntroductionEvent
import com.quanotor.imerchants.base.beans.postbeans.PostAuthBean
import com.quanotor.imerchants.modules.crm.poster.PosterServiceManager
import com.quanotor.kotlinextlibrary.DoElse
import com.quanotor.kotlinextlibrary.Else
import com.quanotor.kotlinextlibrary.NotDoElse
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.EmptyData
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.loggerlibrary.PartnerLogger

import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_modify_phone.*

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

/**
 *  desc   修改手机号
 */
class ModifyPhoneActivity : BaseActivity() {
    /**
     * Eleven digits starting with 1. For example, "10000000000" matches, while "20000000000" or a
     * 10-digit entry does not. The same pattern gates the get-code click, the save click and the
     * save button's enabled state.
     */
    private val matter = "^[1]\\d{10}$"
    private var phoneNum:String? = ""
    override fun initParams(bundle: Bundle?) {
        // Read from key "params1" with "" as the default. It is only used to fill the tip text in
        // initViews, which shows whatever this holds at that moment.
        phoneNum = bundle?.getString("params1","")
    }
    override fun bindTitleBarType(): Int {
        return BaseActivity.NONE
    }
    override fun bindLayoutId(): Int {
        return R.layout.activity_modify_phone
    }

    override fun initViews(view: View?) {
        val titleLayout = findViewById<View>(R.id.cls_title_bar)
        // With the base title bar disabled via NONE, the layout's own bar is pushed below the
        // status bar by the status-bar height.
        titleLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        findViewById<TextView>(R.id.tv_title_title_bar_common).let { 
            it.text = "更改手机号码"
        }
        findViewById<EditText>(R.id.et_new_phone_number).let {
            // Caps input at 11 characters, the exact length the pattern requires.
            it.filters = arrayOf(InputFilter.LengthFilter(11))
        }
        findViewById<TextView>(R.id.tv_tip).let {
            it.text = "更改手机号码后，小程序的访客将通过新手机号码与你取得联系。当前手机号码为：${phoneNum}"
        }
    }

    override fun setListeners() {
        findViewById<Button>(R.id.btn_back_title_bar_common).let { 
            it.setOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.tv_get_verification_code).setOnClickListener {
            // The button is enabled by any non-empty text, so the number's format is checked here,
            // on click.
            if (matter.toRegex().matches(et_new_phone_number.text.toString())) {
                getVerificationCode()
            } else {
                ToastUtils.showShort("请输入正确的手机号码")
            }
        }
        findViewById<EditText>(R.id.et_new_phone_number).let {
            it.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Recomputed on every edit of the number. Get-code needs non-empty text and no
                    // running countdown. Save needs a number matching the pattern plus a non-empty
                    // code.
                    tv_get_verification_code.isEnabled = isGetVerificationEnable()
                    tv_save.isEnabled = matter.toRegex().matches(et_new_phone_number.text.toString()) && !TextUtils.isEmpty(
                        et_verification_code.text.toString()
                    )
                }

                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }
            })
        }
        findViewById<EditText>(R.id.et_verification_code).let {
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Same save rule as the phone watcher, repeated so that typing the code also
                    // updates the button. Both fields are checked because either one may be edited
                    // last.
                    tv_save.isEnabled =
                        matter.toRegex().matches(et_new_phone_number.text.toString()) && !TextUtils.isEmpty(
                            et_verification_code.text.toString()
                        )
                }

            })
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // Save is already disabled without a valid number, but the click rechecks before
            // sending.
            if (matter.toRegex().matches(et_new_phone_number.text.toString())) {
                updateOwnerInfo()
            } else {
                ToastUtils.showShort("请输入正确的手机号码")
            }
        }
    }

    override fun initData() {

    }

    /***
     * 获取验证码
     */
    private fun getVerificationCode(){
        val phone = et_new_phone_number.text.toString()
        // Only a successful response body starts the countdown. A null response or body shows
        // nothing, while a body with isSuccess false or a transport failure shows the retry toast.
        PosterServiceManager.sendAuthCode(PostAuthBean(phone), object : SimpleCallback<EmptyData>() {
            override fun onResponses(response: Response<Bean<EmptyData>>?) {
                response?.body()?.apply {
                    val success = isSuccess
                    val result: Else = if (success) {
                        ToastUtils.showShort("验证码发送成功，请注意查收！")
                        countDownTimerStart()
                        NotDoElse(success)
                    } else {
                        DoElse(success)
                    }
                    // The failure toast is attached through elseLet on the Else built from the
                    // success flag.
                    result.elseLet {
                        ToastUtils.showShort("验证码发送失败，请重试")
                    }
                }
            }

            override fun onFailures(exception: ApiException?) {
                PartnerLogger.d(exception?.displayMessage)
                ToastUtils.showShort("验证码发送失败，请重试")
            }

        })
    }

    /***
     * 修改业主的手机号
     */
    private fun updateOwnerInfo() {
        // TreeMap keeps keys sorted, so "code" precedes "phone" in the request map. Both values
        // are trimmed, which leaves a pattern-matching number unchanged since the pattern admits
        // no spaces.
        val map = TreeMap<String, Any>()
        map["phone"] = et_new_phone_number.text.toString().trim()
        map["code"] = et_verification_code.text.toString().trim()
        PosterServiceManager.updateUserIntroduce(map, object : SimpleCallback<EmptyData>() {
            override fun onResponses(response: Response<Bean<EmptyData>>?) {
                response?.apply {
                    body()?.apply {
                        val success = isSuccess
                        val result: Else = if (success) {
                            ToastUtils.showShort("更换手机号码成功")
                            KeyboardUtils.hideSoftInput(et_new_phone_number)
                            // The event carries the field name "phone" and the trimmed new number,
                            // and it is posted before finish.
                            EventBus.getDefault().post(RefreshUserIntroductionEvent("phone", et_new_phone_number.text.toString().trim()))//刷新业主信息
                            finish()//finish界面
                            NotDoElse(success)
                        } else {
                            DoElse(success)
                        }
                        result.elseLet {
                            // When the body reports failure, the server's own msg is shown instead
                            // of a fixed text.
                            ToastUtils.showShort(msg)
                        }
                    }
                }
            }

            override fun onFailures(exception: ApiException?) {
                PartnerLogger.d(exception?.displayMessage)
                ToastUtils.showShort("修改失败，请重试")
            }
        })
    }

    /**
     * True from countDownTimerStart until the timer's onFinish. isGetVerificationEnable reads it,
     * so editing the number during the countdown cannot re-enable the get-code button.
     */
    private var isCountingDown = false

    /**
     * 开始计时60s
     */
    private fun countDownTimerStart() {
        isCountingDown = true
        tv_get_verification_code.isEnabled = isGetVerificationEnable()
        // Sixty seconds in one-second ticks. The label shows whole seconds left by integer
        // division, so 45500 ms remaining shows "45s". onFinish restores the re-request text,
        // clears the flag and re-evaluates the button.
        object : CountDownTimer(60000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                tv_get_verification_code.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                tv_get_verification_code.text = "重新获取"
                isCountingDown = false
                tv_get_verification_code.isEnabled = isGetVerificationEnable()
            }
        }.start()
    }

    /**
     * Only non-emptiness is checked here; the number's format is validated when the button is
     * clicked.
     */
    private fun isGetVerificationEnable(): Boolean = !TextUtils.isEmpty(et_new_phone_number.text.toString()) && !isCountingDown

}
