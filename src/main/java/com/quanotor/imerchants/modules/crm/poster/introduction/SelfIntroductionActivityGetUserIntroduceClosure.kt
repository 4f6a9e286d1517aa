/*
 * Handles the reply to the user-introduction request and copies it into the
 * SelfIntroductionActivity's views, or puts the page into its error state. onResponses does
 * nothing at all, not even hiding the initial loading, when the response or its body is null. A
 * successful body with data fills the avatar, text fields, working years, tags and description. It
 * also writes the activity's selectId and tags and refreshes mAdapter. Both an unsuccessful body
 * and onFailures leave the LoadingLayout in Error, with a reload listener that calls
 * activity.getUserIntroduce() again.
 */
package com.quanotor.imerchants.modules.crm.poster.introduction

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.weavey.loading.lib.LoadingLayout
import com.quanotor.imerchants.R
import com.quanotor.imerchants.base.beans.postbeans.PosterUserIntroduce
import com.quanotor.imerchants.base.widgets.CommonSelectLayout
import com.quanotor.kotlinextlibrary.DoElse
import com.quanotor.kotlinextlibrary.Else
import com.quanotor.kotlinextlibrary.NotDoElse
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.imagelibrary.PartnerImageInterface
import com.quanotor.partner.loggerlibrary.PartnerLogger
import retrofit2.Response

class SelfIntroductionActivityGetUserIntroduceClosure(private val activity: SelfIntroductionActivity) : SimpleCallback<PosterUserIntroduce>() {

    override fun onResponses(response: Response<Bean<PosterUserIntroduce>>?) {
        response?.body()?.apply {
            activity.hideInitLoading()
            val success = isSuccess
            // A successful result is wrapped in NotDoElse and an unsuccessful one in DoElse; the
            // chosen value receives the error-state block through elseLet below.
            val e: Else = if (success) {
                data?.let { s ->
                    activity.findViewById<LoadingLayout>(R.id.loading_self_introduction).setStatus(LoadingLayout.Success)
                    PartnerImageInterface.getPartnerImage().loadCircleImages(
                            activity,
                            s.avatarUrl,
                            activity.findViewById(R.id.img_avatar),
                            R.drawable.default_avatar_icon)
                    activity.findViewById<CommonSelectLayout>(R.id.csl_name).selectView.text = s.userName
                    activity.findViewById<CommonSelectLayout>(R.id.csl_company).selectView.text = s.enterpriseName
                    activity.findViewById<CommonSelectLayout>(R.id.csl_position).selectView.text = s.roleName
                    activity.findViewById<CommonSelectLayout>(R.id.csl_phone).selectView.text = s.phone
                    activity.findViewById<CommonSelectLayout>(R.id.csl_weixin).selectView.text = s.weChatNumber
                    // workingYears is a String here, so "3" shows as "3年"; null shows an empty
                    // field.
                    activity.findViewById<CommonSelectLayout>(R.id.csl_work_year).selectView.text = if (s.workingYears == null) "" else s.workingYears + "年"
                    // Without a returned value, selectId falls back to "10" rather than staying at
                    // whatever it held before.
                    if (s.workingYears == null) activity.selectId = "10"
                    else activity.selectId = s.workingYears!!
                    // Clearing first makes each reload replace the tags instead of appending
                    // duplicates; a null or empty labels list leaves tags empty.
                    activity.tags.clear()
                    s.labels?.apply {
                        if (isNotEmpty())
                            activity.tags.addAll(this)
                    }
                    // The arrow text is a single space when tags exist and null otherwise.
                    activity.findViewById<TextView>(R.id.tv_tag_arrow).setText(if (activity.tags.size > 0) " " else null)
                    if (!TextUtils.isEmpty(s.introduction)) {
                        activity.findViewById<TextView>(R.id.tv_describe).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.tv_describe).text = s.introduction
                        // The describe selector gets a space when an introduction exists and an
                        // empty string otherwise, mirroring the arrow marker above.
                        activity.findViewById<CommonSelectLayout>(R.id.csl_describe).selectView.setText(" ")
                    } else {
                        activity.findViewById<TextView>(R.id.tv_describe).visibility = View.GONE
                        activity.findViewById<CommonSelectLayout>(R.id.csl_describe).selectView.setText("")
                    }
                    // Called after tags is rebuilt, so the adapter is redrawn against the new
                    // list.
                    activity.mAdapter.notifyDataSetChanged()
                }
                NotDoElse(success)
            } else {
                DoElse(success)
            }
            // Error state plus reload listener, the same pair onFailures installs.
            e.elseLet {
                activity.findViewById<LoadingLayout>(R.id.loading_self_introduction).setStatus(LoadingLayout.Error)
                activity.findViewById<LoadingLayout>(R.id.loading_self_introduction).setOnReloadListener { activity.getUserIntroduce() }
            }
        }
    }

    /**
     * Network or API failure: logs the display message (possibly null), hides the initial loading
     * and shows the retryable error state.
     */
    override fun onFailures(e: ApiException?) {
        PartnerLogger.d(e?.displayMessage)

        activity.hideInitLoading()
        activity.findViewById<LoadingLayout>(R.id.loading_self_introduction).setStatus(LoadingLayout.Error)
        activity.findViewById<LoadingLayout>(R.id.loading_self_introduction).setOnReloadListener { activity.getUserIntroduce() }
    }
}
