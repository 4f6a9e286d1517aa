/*
 * Opens MessageCenterActivity when the notification frame is tapped, routing each click through
 * SingleClickAspect's around advice. onClick builds a join point from the static part prepared
 * once in the static initializer, packs listener, view and join point into a
 * WorkBenchNotificationClickClosure and hands it to the aspect. The activity starts only when that
 * advice runs the closure, which calls onClickAroundBody.
 */
package com.quanotor.imerchants.modules.workbench;

import android.content.Intent;
import android.view.View;

import com.quanotor.imerchants.base.annotations.SingleClick;
import com.quanotor.imerchants.base.annotations.SingleClickAspect;
import com.quanotor.imerchants.modules.workbench.messagecenter.MessageCenterActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the message center; the click goes through the single-click aspect.
 */
class WorkBenchNotificationClickListener implements View.OnClickListener {
    /**
     * Set once by initJoinPoints from the static block and reused for every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    final WorkBenchFragment fragment;

    private static void initJoinPoints() {
        Factory factory = new Factory("WorkBenchFragment.java", WorkBenchNotificationClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanotor.imerchants.modules.workbench.WorkBenchNotificationClickListener", "android.view.View", "view", "", "void"), 171);
    }

    WorkBenchNotificationClickListener(WorkBenchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The real click body, reached only through the closure's run; it takes its context from the
     * held fragment.
     */
    static final void onClickAroundBody(WorkBenchNotificationClickListener listener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.fragment.getContext(), MessageCenterActivity.class);
        listener.fragment.getContext().startActivity(intent);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = new Object[]{this, view, joinPoint};
            aspect.aroundJoinPoint((new WorkBenchNotificationClickClosure(state)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice is rethrown as is; the generic cast lets a checked
            // exception leave onClick without being declared.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }
}
