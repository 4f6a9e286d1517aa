/*
 * Turns the result of the dynamic detail request into page state. A successful response with data
 * replaces mData with that single item, calls updateReadFlag when readFlag is 0 and refreshes the
 * adapter. Missing data, a failed response other than code 145, or a network failure clears mData
 * and shows an error view whose reload button calls getDynamicDetail again. Each decision builds
 * an Else from its condition and hands the fallback block to elseLet.
 */
package com.quanotor.imerchants.modules.workbench.messagecenter

import com.quanotor.imerchants.base.beans.DynamicListBean
import com.quanotor.imerchants.base.utils.LoadingStatusUtils
import com.quanotor.kotlinextlibrary.DoElse
import com.quanotor.kotlinextlibrary.Else
import com.quanotor.kotlinextlibrary.NotDoElse
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.SimpleCallback
import retrofit2.Response

/**
 * 获取动态详情
 */
class DynamicDetailActivityGetDynamicDetailClosure(private val activity: DynamicDetailActivity) : SimpleCallback<DynamicListBean>() {
    override fun onResponses(response: Response<Bean<DynamicListBean>>?) {
        activity.hideInitLoading()
        // A null response or null body does nothing beyond hiding the loading view, so mData keeps
        // whatever it held before.
        response?.body()?.apply {
            val success = isSuccess
            val result: Else = if (success) {
                val hasData = data != null
                val dataResult: Else = if (hasData) {
                    activity.mData.clear()
                    activity.mData.add(data)
                    // A readFlag of 0 triggers updateReadFlag once the new item is stored; any
                    // other value skips it.
                    if (activity.readFlag == 0) {
                        activity.updateReadFlag()
                    }
                    activity.mAdapter.notifyDataSetChanged()
                    NotDoElse(hasData)
                } else {
                    DoElse(hasData)
                }
                dataResult.elseLet {
                    activity.mData.clear()
                    // This error view passes the server's msg to showErrorView, and its reload
                    // button repeats the same request.
                    LoadingStatusUtils.showErrorView(activity, msg, activity.mAdapter,
                        LoadingStatusUtils.OnPageReloadClickListener { activity.getDynamicDetail() })
                    activity.mAdapter.notifyDataSetChanged()
                }
                NotDoElse(success)
            } else {
                DoElse(success)
            }
            result.elseLet {
                // Code 145 shows the no-permission view without clearing mData; any other failure
                // code falls through to the error view, which shows the server's msg.
                val noPermission = code == 145
                val permissionResult: Else = if (noPermission) {
                    LoadingStatusUtils.showNoPermissionView(activity, activity.mAdapter)
                    NotDoElse(noPermission)
                } else {
                    DoElse(noPermission)
                }
                permissionResult.elseLet {
                    activity.mData.clear()
                    LoadingStatusUtils.showErrorView(activity, msg, activity.mAdapter,
                        LoadingStatusUtils.OnPageReloadClickListener { activity.getDynamicDetail() })
                    activity.mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onFailures(exception: ApiException?) {
        activity.hideInitLoading()
        // This overload of showErrorView is given no server message, because no response body
        // exists on this path.
        activity.mData.clear()
        LoadingStatusUtils.showErrorView(activity, activity.mAdapter,
            LoadingStatusUtils.OnPageReloadClickListener { activity.getDynamicDetail() })
        activity.mAdapter.notifyDataSetChanged()
    }
}
