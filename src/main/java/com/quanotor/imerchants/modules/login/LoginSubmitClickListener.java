/*
 * Sends the login request when the login button is clicked, through the same SingleClickAspect
 * path as the other login listeners. onClickImpl first wipes the cached token, user data, request
 * headers and menu list, so no values from an earlier session carry into the new attempt. It then
 * builds a PostLoginBean from the three fields and passes it to LoginPostServiceManager with a
 * LoginSubmitCallback.
 */
package com.quanotor.imerchants.modules.login;

import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;
import com.quanotor.imerchants.base.beans.postbeans.PostLoginBean;
import com.quanotor.imerchants.base.utils.CacheUtil;
import com.quanotor.imerchants.base.utils.EncryptUtil;
import com.quanotor.partner.httplibrary.PartnerHttpKit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginSubmitClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;
    private static JoinPoint.StaticPart onClickJoinPoint;

    LoginSubmitClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    static final void onClickImpl(LoginSubmitClickListener listener, View v, JoinPoint joinPoint) {
        CacheUtil.clearToken(listener.loginActivity.getApplicationContext());
        CacheUtil.clearUserData(listener.loginActivity.getApplicationContext());
        // Clearing the header map removes any old token; LoginSubmitCallback puts the new one back
        // on success.
        PartnerHttpKit.getInstance().getHeadersMap().clear();
        CacheUtil.MENU_LIST.clear();
        PostLoginBean postLoginBean = new PostLoginBean();
        // Names are trimmed, so " a1 " is sent as "a1". The password is trimmed too, then passed
        // through EncryptUtil before it is set on the bean.
        postLoginBean.setEnterpriseName(listener.loginActivity.mEtEnterpriseAccount.getText().toString().trim());
        postLoginBean.setUserName(listener.loginActivity.mEtPersonalAccount.getText().toString().trim());
        postLoginBean.setPassword(EncryptUtil.encryptPassword(listener.loginActivity.mEtPassword.getText().toString().trim()));
        LoginPostServiceManager.login(postLoginBean, new LoginSubmitCallback(listener));
    }

    @Override
    @SingleClick()
    public void onClick(View v) {
        // The click body runs through SingleClickAspect via the woven closure.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = new Object[]{this, v, joinPoint};
            LoginSubmitClickClosure closure = new LoginSubmitClickClosure(state);
            aspect.aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows anything from the aspect unchecked; the erased T lets checked exceptions pass
     * without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LoginActivity.java", LoginSubmitClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.login.LoginSubmitClickListener", "android.view.View", "v", "", "void"), 301);
    }

    static {
        initJoinPoints();
    }
}
