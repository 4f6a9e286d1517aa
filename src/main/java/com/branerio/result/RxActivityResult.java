/*
 * Delivers startActivityForResult results as an Observable. with resolves the caller's
 * FragmentActivity, putAll gathers extras, and startActivityWithResult attaches a headless
 * ResultFragment that launches the Intent in its onCreate. When the matching result returns, the
 * fragment emits one Result, completes its subject and removes itself. The returned Observable is
 * that fragment's PublishSubject, so a subscriber that arrives after the result gets nothing.
 */
package com.branerio.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 以 Observable 的形式接收 startActivityForResult 的结果：
 * 在页面上加入一个无界面的 Fragment 启动目标页面，结果返回后移除它
 */
public class RxActivityResult {

    private static final String TAG = "RxActivityResult";
    private final FragmentActivity mActivity;
    private final Bundle mExtras = new Bundle();

    private RxActivityResult(Context context) {
        // The context must resolve to a FragmentActivity, or this cast throws ClassCastException.
        mActivity = (FragmentActivity) ActivityUtils.getActivityByContext(context);
    }

    public static RxActivityResult with(Context context) {
        return new RxActivityResult(context);
    }

    public RxActivityResult putAll(Bundle bundle) {
        mExtras.putAll(bundle);
        return this;
    }

    public Observable<Result> startActivityWithResult(Intent intent) {
        // Extras gathered by putAll are merged into the caller's own Intent object before launch.
        intent.putExtras(mExtras);
        ResultFragment fragment = new ResultFragment();
        fragment.mIntent = intent;
        mActivity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        return fragment.mSubject;
    }

    public static class ResultFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5253;
        private Intent mIntent;
        private final PublishSubject<Result> mSubject = PublishSubject.create();

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment recreated by the framework has no mIntent, so it removes itself instead
            // of launching anything.
            if (mIntent == null) {
                // 页面重建后没有待启动的Intent
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(mIntent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only the fixed request code is handled; any other code leaves the subject untouched.
            if (requestCode == REQUEST_CODE) {
                mSubject.onNext(new Result(resultCode, data));
                mSubject.onComplete();
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
