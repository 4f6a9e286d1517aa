/*
 * Around-advice that drops repeat clicks. It finds a View argument, reads the interval from
 * @SingleClick (1000 ms by default) and skips the call when the same view id is clicked again
 * within that interval.
 */
package com.quanotor.imerchants.base.annotations;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

/**
 * 防止重复点击的切面：同一个View在@SingleClick的间隔内的第二次点击不执行
 */
public class SingleClickAspect {

    /**
     * Single instance returned by aspectOf, so all advised methods share the last-click state.
     */
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();
    private long mLastClickTime;
    private int mLastClickViewId = View.NO_ID;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            // When several arguments are Views, the last one is used.
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        if (view == null) {
            return joinPoint.proceed();
        }
        long interval = 1000;
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        SingleClick singleClick = method == null ? null : method.getAnnotation(SingleClick.class);
        if (singleClick != null) {
            interval = singleClick.value();
        }
        long now = SystemClock.elapsedRealtime();
        // Example: clicks on one view at 5000 and 5400 ms with an interval of 1000 give 400 <
        // 1000. The second click returns null without proceeding and does not move the timestamp.
        if (view.getId() == mLastClickViewId && now - mLastClickTime < interval) {
            return null;
        }
        mLastClickTime = now;
        mLastClickViewId = view.getId();
        return joinPoint.proceed();
    }
}
