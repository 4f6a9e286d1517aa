/*
 * Opens ContractApproveActivity when the See-more button on the process summary card is tapped,
 * sending each tap through SingleClickAspect. onClick builds a join point from the static part
 * prepared at class load, packs it with the listener and view into a closure, and passes that to
 * the aspect's around advice. The closure's run calls onClickAroundBody, so the screen opens only
 * if the advice proceeds.
 */
package com.quanotor.imerchants.modules.workbench;

import android.content.Intent;
import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;
import com.quanotor.imerchants.modules.workbench.contractapprove.ContractApproveActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WorkBenchProcessSeeMoreClickListener implements View.OnClickListener {
    /**
     * Set once by initJoinPoints in the static block, before any onClick passes it to makeJP.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final WorkBenchAdapter adapter;

    static {
        initJoinPoints();
    }

    WorkBenchProcessSeeMoreClickListener(WorkBenchAdapter adapter) {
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
            aspect.aroundJoinPoint(new WorkBenchProcessSeeMoreClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any Throwable from the advice, checked or not, leave onClick unchanged although
            // onClick declares no exceptions.
            throw rethrow(throwable);
        }
    }

    static final void onClickAroundBody(WorkBenchProcessSeeMoreClickListener listener, View v, JoinPoint joinPoint) {
        Intent intent = new Intent(v.getContext(), ContractApproveActivity.class);
        v.getContext().startActivity(intent);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WorkBenchAdapter.java", WorkBenchProcessSeeMoreClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.workbench.WorkBenchProcessSeeMoreClickListener", "android.view.View", "view", "", "void"), 77);
    }

    /**
     * Erasure turns the cast into a no-op, so checked Throwables escape without a throws clause;
     * the return type exists only so callers can write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
