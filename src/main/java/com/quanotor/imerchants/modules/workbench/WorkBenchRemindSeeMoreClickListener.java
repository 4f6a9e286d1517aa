/*
 * Opens InvestmentRemindActivity when the See-more button on the contract reminder card is tapped,
 * sending each tap through SingleClickAspect. onClick builds a join point from the static part
 * prepared at class load, packs it with the listener and view into a closure, and hands that to
 * the aspect's around advice. The closure's run calls onClickAroundBody, so navigation happens
 * only if the advice proceeds.
 */
package com.quanotor.imerchants.modules.workbench;

import android.content.Intent;
import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;
import com.quanotor.imerchants.modules.workbench.investmentremind.InvestmentRemindActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WorkBenchRemindSeeMoreClickListener implements View.OnClickListener {
    /**
     * Set once by initJoinPoints in the static block, before any onClick passes it to makeJP.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final WorkBenchAdapter adapter;

    static {
        initJoinPoints();
    }

    WorkBenchRemindSeeMoreClickListener(WorkBenchAdapter adapter) {
        this.adapter = adapter;
    }

    @SingleClick  //重复点击按钮无效aspectj的方式
    @Override
    public void onClick(View v) {
        try {
            //点击逻辑交由SingleClickAspect执行
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new WorkBenchRemindSeeMoreClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes any Throwable from the advice through unchanged, checked ones included, even
            // though onClick declares none.
            throw rethrow(throwable);
        }
    }

    static final void onClickAroundBody(WorkBenchRemindSeeMoreClickListener listener, View v, JoinPoint joinPoint) {
        Intent intent = new Intent(v.getContext(), InvestmentRemindActivity.class);
        v.getContext().startActivity(intent);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WorkBenchAdapter.java", WorkBenchRemindSeeMoreClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.workbench.WorkBenchRemindSeeMoreClickListener", "android.view.View", "view", "", "void"), 53);
    }

    /**
     * The cast to T is erased, so a checked Throwable is thrown without a throws clause; the
     * RuntimeException return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
