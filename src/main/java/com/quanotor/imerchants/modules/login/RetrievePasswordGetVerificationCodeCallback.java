package com.quanotor.imerchants.modules.login;

import com.quanotor.imerchants.base.utils.ToastUtil;
import com.quanotor.partner.httplibrary.ApiException;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;
import com.quanotor.partner.httplibrary.SimpleCallback;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import retrofit2.Response;

class RetrievePasswordGetVerificationCodeCallback extends SimpleCallback<EmptyData> {
    /**
     * Gives access to the listener's activity, which starts the countdown on success.
     */
    final RetrievePasswordGetVerificationCodeClickListener outer;

    RetrievePasswordGetVerificationCodeCallback(final RetrievePasswordGetVerificationCodeClickListener outer) {
        this.outer = outer;
    }

    /**
     * Handles the server reply to a verification-code request. A null response or body does
     * nothing and leaves the link as it was.
     */
    @Override
    public void onResponses(final Response<Bean<EmptyData>> response) {
        if (response != null && response.body() != null) {
            if (response.body().isSuccess()) {
                // The countdown starts only on a successful reply; a failed reply just shows the
                // server's message, and the link stays usable.
                this.outer.activity.countDownTimerStart();
                ToastUtil.showShort("验证码已发送");
            }
            else {
                ToastUtil.showShort(response.body().getMsg());
            }
        }
    }
    
    @Override
    public void onFailures(final ApiException ex) {
        // The raw message goes to the debug log, while the user sees the display message.
        PartnerLogger.d(ex.getMessage());
        ToastUtil.showShort(ex.getDisplayMessage());
    }
}
