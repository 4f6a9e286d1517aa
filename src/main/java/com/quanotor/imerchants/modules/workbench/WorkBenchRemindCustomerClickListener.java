/*
 * Opens the customer detail screen for the reminder row that was tapped, sending each tap through
 * SingleClickAspect. The listener keeps the row's WorkBenchListBean from bind time. onClick wraps
 * itself, the view and a join point built from the class-load static part into a closure for the
 * aspect's around advice, and the closure's run calls onClickAroundBody only if the advice
 * proceeds.
 */
package com.quanotor.imerchants.modules.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;
import com.quanotor.imerchants.base.beans.WorkBenchListBean;
import com.quanotor.imerchants.modules.crm.customerdetail.CustomerDetailActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WorkBenchRemindCustomerClickListener implements View.OnClickListener {
    /**
     * Set once by initJoinPoints in the static block, before any onClick passes it to makeJP.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final WorkBenchAdapter adapter;
    /**
     * The row's item at bind time; onClickAroundBody reads the customer id from it.
     */
    final WorkBenchListBean item;

    static {
        initJoinPoints();
    }

    WorkBenchRemindCustomerClickListener(WorkBenchAdapter adapter, WorkBenchListBean workBenchListBean) {
        this.adapter = adapter;
        this.item = workBenchListBean;
    }

    @SingleClick  //重复点击按钮无效aspectj的方式
    @Override
    public void onClick(View v) {
        try {
            //点击逻辑交由SingleClickAspect执行
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new WorkBenchRemindCustomerClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any Throwable from the advice, checked ones included, propagate from onClick
            // unchanged.
            throw rethrow(throwable);
        }
    }

    static final void onClickAroundBody(WorkBenchRemindCustomerClickListener listener, View v, JoinPoint joinPoint) {
        Intent intent = new Intent(v.getContext(), CustomerDetailActivity.class);
        Bundle bundle = new Bundle();
        // The customer id is sent as a String in params1; for example, id 42 is sent as "42".
        bundle.putString("params1", String.valueOf(listener.item.getCustomerId()));
        intent.putExtras(bundle);
        v.getContext().startActivity(intent);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WorkBenchAdapter.java", WorkBenchRemindCustomerClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.workbench.WorkBenchRemindCustomerClickListener", "android.view.View", "view", "", "void"), 61);
    }

    /**
     * The cast to T is erased, so a checked Throwable is thrown without a throws clause; the
     * RuntimeException return type only allows throw rethrow(t) at the call site.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
