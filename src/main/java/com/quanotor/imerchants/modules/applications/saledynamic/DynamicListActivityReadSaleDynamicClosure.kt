/*
 * Callback for a request whose reply needs no handling. Successful responses are ignored and a
 * failure only logs its display message, so the UI never changes either way.
 */
package com.quanotor.imerchants.modules.applications.saledynamic

import com.quanotor.partner.httplibrary.ApiException
import com.quanotor.partner.httplibrary.Bean
import com.quanotor.partner.httplibrary.EmptyData
import com.quanotor.partner.httplibrary.SimpleCallback
import com.quanotor.partner.loggerlibrary.PartnerLogger
import retrofit2.Response

class DynamicListActivityReadSaleDynamicClosure : SimpleCallback<EmptyData>() {
    override fun onResponses(response: Response<Bean<EmptyData>>?) {
    }

    override fun onFailures(exception: ApiException?) {
        PartnerLogger.d(exception?.displayMessage)
    }
}
