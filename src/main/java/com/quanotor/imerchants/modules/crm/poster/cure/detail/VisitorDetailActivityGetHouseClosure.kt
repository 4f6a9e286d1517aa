/*
 * Handles the house lookup response by hiding the initial loading and then either toasting a
 * message or opening a HousePopupDialog with the house details.
 */
package com.quanotor.imerchants.modules.crm.poster.cure.detail

import com.quanotor.imerchants.base.beans.postbeans.CardHouseRes
import com.quanotor.kotlinextlibrary.Do
import com.quanotor.kotlinextlibrary.shortToast
import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.loggerlibrary.PartnerLogger
import retrofit2.Response

class VisitorDetailActivityGetHouseClosure(private val activity: VisitorDetailActivity) : SimpleCallback<CardHouseRes>() {
    override fun onResponses(res: Response<Bean<CardHouseRes>>?) {
        activity.hideInitLoading()
        res?.body()?.run {
            if (isSuccess) {
                // Status 0 gets a toast saying the project is delisted or not viewable; any other
                // status opens the dialog.
                data.apply {
                    (status == 0).Do { "项目已下架或您无权查看".shortToast() }
                            .elseLet {
                                // rentType 1 shows whole rent and anything else shows shared rent.
                                // The address is location without hyphens followed by address, so
                                // A-B and 12 give AB12.
                                HousePopupDialog.newInstance(houseUrl,
                                        title,
                                        houseTypeStr,
                                        if (rentType == 1) "整租" else "合租",
                                        priceText,
                                        houseAreaText,
                                        "${location?.replace("-", "")}$address")
                                        .show(activity.supportFragmentManager, "House")
                            }
                }
            } else {
                msg.shortToast()
            }
        }
    }

    override fun onFailures(e: ApiException?) {
        // Failures only hide the loading and log the message; no toast or error view is shown.
        activity.hideInitLoading()
        PartnerLogger.d(e?.displayMessage)
    }
}
