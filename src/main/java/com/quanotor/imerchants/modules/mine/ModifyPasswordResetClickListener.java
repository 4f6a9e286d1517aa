/*
 * Validates and submits the modify-password form after SingleClickAspect passes the confirm click
 * on. The body hides the keyboard, trims both inputs and rejects a new password outside 8 to 20
 * characters with a toast. Otherwise it encrypts old and new with EncryptUtil and sends them
 * through MinePostServiceManager.modifyPassword. The reply goes to ModifyPasswordResetCallback
 * along with this listener. onClick builds the join point and the closure that the aspect proceeds
 * through.
 */
package com.quanotor.imerchants.modules.mine;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;
import com.quanotor.imerchants.base.beans.postbeans.PostResetPassword;
import com.quanotor.imerchants.base.utils.EncryptUtil;
import com.quanotor.imerchants.base.utils.ToastUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 修改密码-确认修改按钮
 */
class ModifyPasswordResetClickListener implements View.OnClickListener {
    final ModifyPasswordActivity activity;
    /**
     * Must stay above the static block so its null assignment runs before initJoinPoints fills it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    ModifyPasswordResetClickListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    static final void onClickAroundBody(ModifyPasswordResetClickListener listener, View view, JoinPoint joinPoint) {
        // The keyboard is hidden before validation, so it closes even when the length check fails.
        KeyboardUtils.hideSoftInput(view);
        String oldPassword = listener.activity.mEtOldPassword.getText().toString().trim();
        String password = listener.activity.mEtPassword.getText().toString().trim();
        // Bounds are inclusive and counted after trimming: "abcdefgh" with surrounding spaces has
        // length 8 and passes, while 7 or 21 characters stop here. The old password gets no check.
        if (password.length() < 8 || password.length() > 20) {
            ToastUtil.showShort("密码长度为8-20位");
            return;
        }
        MinePostServiceManager.modifyPassword(new PostResetPassword(EncryptUtil.encryptPassword(oldPassword), EncryptUtil.encryptPassword(password)), new ModifyPasswordResetCallback(listener));
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundJoinPoint(new ModifyPasswordResetClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ModifyPasswordActivity.java", ModifyPasswordResetClickListener.class);
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.mine.ModifyPasswordResetClickListener", "android.view.View", "v", "", "void"), 207);
    }

    // rethrows a checked Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
