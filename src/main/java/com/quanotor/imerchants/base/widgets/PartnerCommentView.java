package com.quanotor.imerchants.base.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.quanotor.partner.base.R;

/**
 * The PopupWindow version of the comment box. Its views are built once, in the constructor.
 */
public class PartnerCommentView extends PopupWindow {

    private CanCallBackEditText inputComment;
    private String hint;
    private int maxSize = 500;
    private final Context mContext;
    private String nInputContentText;
    private PartnerCommentView.OnSubmitListener mListener;
    private View popupView;

    public PartnerCommentView(Context mContext) {
        this.mContext = mContext;
        build();
    }


    /**
     * Calling this again reuses the inflated popupView but reapplies the hint, filter and click
     * handlers from the current fields.
     */
    public PartnerCommentView build() {
        setContentView(buildViews(this));
        // 设置弹出窗体的宽和高
        setWidth(RadioGroup.LayoutParams.MATCH_PARENT);
        setHeight(RadioGroup.LayoutParams.MATCH_PARENT);
        // 获取焦点
        setTouchable(true);
        // A PopupWindow must be focusable for the EditText inside it to receive keyboard input.
        setFocusable(true);
        // 设置弹出窗体可点击
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        // Every dismiss path, including outside touches, hides the keyboard.
        setOnDismissListener(() -> KeyboardUtils.hideSoftInput(inputComment));
        return this;
    }

    private View buildViews(PartnerCommentView popupWindow) {
        /*输入框部分*/
        if (popupView == null) {
            // Inflated only once, so repeated build calls keep the same view and any text already
            // typed.
            popupView = LayoutInflater.from(mContext).inflate(R.layout.comment_popupwindow, null);
        }
        inputComment = popupView.findViewById(R.id.et_discuss);
        // During the constructor, hint is still null and maxSize is 500. The setters update the
        // live view later.
        inputComment.setHint(hint);
        inputComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSize)});
        TextView confirmButton = popupView.findViewById(R.id.btn_confirm);
        ConstraintLayout inputContainer = popupView.findViewById(R.id.csl_input_container);
        inputContainer.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(inputComment);
            popupWindow.dismiss();
        });
        confirmButton.setOnClickListener(v -> {
            nInputContentText = inputComment.getText().toString().trim();
            if (mListener != null) {
                mListener.onSubmit(nInputContentText);
            } else {
                KeyboardUtils.hideSoftInput(inputComment);
                popupWindow.dismiss();
            }
        });


        inputComment.setBackListener(() -> {
            // Back only dismisses while the window is showing, so the text is not cleared
            // otherwise.
            if (isShowing()) {
                popViewDismiss();
            }
        });
        return popupView;
    }

    public PartnerCommentView setMaxSize(int maxSize) {
        this.maxSize = maxSize == 0 ? Integer.MAX_VALUE : maxSize;
        if (inputComment != null) {
            inputComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxSize)});
        }
        return this;
    }

    public PartnerCommentView setHint(String hint) {
        this.hint = hint;
        if (inputComment != null) {
            inputComment.setHint(hint);
        }
        return this;
    }

    public PartnerCommentView setOnSubmitListener(@NonNull PartnerCommentView.OnSubmitListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnSubmitListener {
        /**
         * @param inputContentText the trimmed text entered in the comment box.
         */
        void onSubmit(String inputContentText);
    }

    public View getPopupView() {
        return popupView;
    }

    public void show() {
        if (popupView != null) {

            setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            // This call replaces the mode set on the line above, so only ADJUST_PAN takes effect.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            if (inputComment != null) {
                KeyboardUtils.showSoftInput(inputComment);
            }


            // y is an offset of 30 px up from the bottom edge.
            showAtLocation(popupView, Gravity.BOTTOM, 0, 30);
        }
    }

    /**
     * Clears the typed text so the next show starts empty.
     */
    public void popViewDismiss() {
        KeyboardUtils.hideSoftInput(inputComment);
        if (inputComment != null) {
            inputComment.setText("");
        }
        dismiss();
    }

}
