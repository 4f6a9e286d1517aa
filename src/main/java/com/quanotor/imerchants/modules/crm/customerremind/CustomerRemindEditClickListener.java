/*
 * Handles the Edit entry of a reminder's more-options popup. After closing the popup, it copies
 * the activity's selected reminder into an EditCustomerRemind and opens EditCustomerRemindActivity
 * with it. If the reminder's time has already passed, it only shows a toast. onClick routes the
 * call through SingleClickAspect with a closure, as the delete listener does, so the body runs
 * only if the aspect proceeds.
 */
package com.quanotor.imerchants.modules.crm.customerremind;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;
import com.quanotor.imerchants.base.beans.postbeans.EditCustomerRemind;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CustomerRemindEditClickListener implements View.OnClickListener {
    final CustomerRemindListActivity activity;

    CustomerRemindEditClickListener(CustomerRemindListActivity activity) {
        this.activity = activity;
    }

    static final void onClickAroundBody(CustomerRemindEditClickListener listener, View v, JoinPoint point) {
        if (listener.activity.mMoreOperationPopupWindow != null && listener.activity.mMoreOperationPopupWindow.isShowing())
            listener.activity.mMoreOperationPopupWindow.dismiss();
        Bundle bundle = new Bundle();
        EditCustomerRemind listBean = new EditCustomerRemind();
        // The list bean holds the date as text in yyyy-MM-dd HH:mm form, while EditCustomerRemind
        // takes milliseconds; the parsed value also feeds the expiry check below.
        listBean.setRemindDate(TimeUtils.string2Millis(listener.activity.resCustomerRemindListBean.getRemindDate(),
                "yyyy-MM-dd HH:mm"));
        listBean.setId(listener.activity.resCustomerRemindListBean.getId());
        listBean.setCustomerId(listener.activity.resCustomerRemindListBean.getCustomerId());
        listBean.setContent(listener.activity.resCustomerRemindListBean.getContent());
        // Uses the same keys as the add path in onTitleBarRightIconClick, where params2 is 0; here
        // params2 is 1 and params1 carries the existing id and content.
        bundle.putSerializable("params1", listBean);
        bundle.putInt("params2", 1);
        // Checked after the bundle is built but before navigation, so an expired reminder never
        // reaches the editor; only its popup is closed.
        if (System.currentTimeMillis() > listBean.getRemindDate()) {
            ToastUtils.showShort("当前提醒已生效，请重新添加新的提醒");
            return;
        }
        listener.activity.go(EditCustomerRemindActivity.class, bundle);
    }

    // Routes the click through SingleClickAspect before running onClickAroundBody
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] states = {this, v, point};
            aspect.aroundJoinPoint(new CustomerRemindEditClickListenerClosure(states).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Declared before the static block so its = null runs first and the assignment made in
     * initJoinPoints survives.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = null;
        factory = new Factory("CustomerRemindListActivity.java", CustomerRemindEditClickListener.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.quanotor.imerchants.modules.crm.customerremind.CustomerRemindEditClickListener",
                        "android.view.View", "v", "", "void"), 179);
    }

}
