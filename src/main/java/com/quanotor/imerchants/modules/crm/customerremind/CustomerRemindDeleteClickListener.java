/*
 * Handles the Delete entry of a reminder's more-options popup by closing the popup and opening the
 * activity's delete confirmation dialog. onClick wraps the listener, the view and a join point
 * built from the class-wide static part in a closure, then hands it to SingleClickAspect, so the
 * body runs only if the aspect proceeds.
 */
package com.quanotor.imerchants.modules.crm.customerremind;

import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CustomerRemindDeleteClickListener implements View.OnClickListener {
    final CustomerRemindListActivity activity;

    CustomerRemindDeleteClickListener(CustomerRemindListActivity activity) {
        this.activity = activity;
    }

    /**
     * Deletes nothing itself: onDialogPositiveClick later removes the activity's
     * resCustomerRemindListBean, which was chosen when the row's more icon was tapped.
     */
    static final void onClickAroundBody(CustomerRemindDeleteClickListener listener, View v, JoinPoint point) {
        if (listener.activity.mMoreOperationPopupWindow != null && listener.activity.mMoreOperationPopupWindow.isShowing())
            listener.activity.mMoreOperationPopupWindow.dismiss();
        listener.activity.initMoreOperationDialog();
    }

    // Routes the click through SingleClickAspect before running onClickAroundBody
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] states = {this, v, point};
            aspect.aroundJoinPoint(new CustomerRemindDeleteClickListenerClosure(states).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * T is inferred as RuntimeException, so checked throwables leave onClick unwrapped, and the
     * return type lets callers write throw rethrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Stays above the static block because static initializers run in text order; below it, this =
     * null would erase what initJoinPoints sets.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = null;
        factory = new Factory("CustomerRemindListActivity.java", CustomerRemindDeleteClickListener.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.quanotor.imerchants.modules.crm.customerremind.CustomerRemindDeleteClickListener",
                        "android.view.View", "v", "", "void"), 201);
    }

}
