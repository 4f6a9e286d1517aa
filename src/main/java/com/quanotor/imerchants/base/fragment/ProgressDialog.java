/*
 * A loading dialog that plays a looping Lottie animation. createDialog applies the loading theme
 * and layout, centres the window, blocks dismissal by outside taps, and starts the animation. Key
 * presses are not handled by the dialog itself.
 */
package com.quanotor.imerchants.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.quanotor.partner.base.R;

public class ProgressDialog extends Dialog {

    private Context context = null;
    /**
     * Each createDialog call overwrites this with the newest instance.
     */
    private static ProgressDialog progressDialog = null;


    public ProgressDialog(Context context) {
        super(context);
        // Only this constructor stores the context; createDialog uses the themed constructor, so
        // the field stays null there.
        this.context = context;
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static ProgressDialog createDialog(Context context) {
        // 创建加载画面
        progressDialog = new ProgressDialog(context, R.style.LoadingProgressDialog);
        progressDialog.setContentView(R.layout.view_loading);
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        progressDialog.setCanceledOnTouchOutside(false);

        LottieAnimationView lottieAnimationView = progressDialog.findViewById(R.id.animation_view);
        // The string form of setAnimation loads the named file from the app's assets.
        lottieAnimationView.setAnimation("data.json");
        // Set looping true
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();

        return progressDialog;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This returns false for every key without calling super, so Dialog's own key handling is
        // skipped.
        return false;
    }
}
