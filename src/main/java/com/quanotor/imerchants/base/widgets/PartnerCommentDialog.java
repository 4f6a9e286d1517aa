/*
 * A full-window comment entry dialog that opens with the keyboard showing, caps input length and
 * hands the trimmed text to a submit listener. Setters called before show store values that
 * initView applies when the view is built; called after, they also update the live edit text.
 * Tapping the input container, or pressing Back in the edit text, hides the keyboard and dismisses
 * the dialog. Every dismissal is reported to the listener's onDismiss.
 */
package com.quanotor.imerchants.base.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.KeyboardUtils;
import com.quanotor.partner.base.R;

public class PartnerCommentDialog extends DialogFragment {

  private CanCallBackEditText inputComment;
  private String hint;
  /**
   * Maximum input length in characters. setMaxSize maps 0 to Integer.MAX_VALUE, which means no
   * practical limit.
   */
  private int maxSize = 500;
  private String content = "";
  private String nInputContentText;
  private PartnerCommentDialog.OnSubmitListener mListener;
  private Context mContext;

  public PartnerCommentDialog() {
  }

  public PartnerCommentDialog(Context mContext) {
    this.mContext = mContext;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.comment_popupwindow, null);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // Resizing the window when the keyboard opens keeps the input visible above it.
    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    initView(view);
    return view;
  }

  private void initView(View view) {
    inputComment = view.findViewById(R.id.et_discuss);
    inputComment.setHint(hint);
    inputComment.setText(content);
    inputComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSize)});
    TextView confirmButton = view.findViewById(R.id.btn_confirm);
    ConstraintLayout inputContainer = view.findViewById(R.id.csl_input_container);
    inputComment.setFocusable(true);
    inputComment.setFocusableInTouchMode(true);
    inputComment.requestFocus();
    KeyboardUtils.showSoftInput(inputComment);
    inputContainer.setOnClickListener(v -> {
      KeyboardUtils.hideSoftInput(inputComment);
      dismiss();
    });
    // When a listener is set the dialog stays open, so closing it after a submit is left to the
    // listener. Without one, confirm just closes the dialog.
    confirmButton.setOnClickListener(v -> {
      nInputContentText = inputComment.getText().toString().trim();
      if (mListener != null) {
        mListener.onSubmit(nInputContentText);
      } else {
        KeyboardUtils.hideSoftInput(inputComment);
        dismiss();
      }
    });


    inputComment.setBackListener(() -> popViewDismiss());

  }

  /**
   * Does nothing until the view exists. It clears only the edit text, so the stored content field
   * is kept for the next time the view is built.
   */
  public void popViewDismiss() {
    if (inputComment == null) {
      return;
    }
    KeyboardUtils.hideSoftInput(inputComment);
    if (inputComment != null) {
      inputComment.setText("");
    }
    dismiss();
  }

  public PartnerCommentDialog setMaxSize(int maxSize) {
    // setMaxSize(0) sets no limit, while setMaxSize(200) keeps 200. The filter list is replaced,
    // not extended.
    this.maxSize = maxSize == 0 ? Integer.MAX_VALUE : maxSize;
    if (inputComment != null) {
      inputComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxSize)});
    }
    return this;
  }

  public PartnerCommentDialog setHint(String hint) {
    this.hint = hint;
    if (inputComment != null) {
      inputComment.setHint(hint);
    }

    return this;
  }

  public PartnerCommentDialog setOnSubmitListener(@NonNull PartnerCommentDialog.OnSubmitListener listener) {
    this.mListener = listener;
    return this;
  }

  @Override
  public int show(FragmentTransaction transaction, String tag) {
    int show = super.show(transaction, tag);
    return show;
  }

  public interface OnSubmitListener {
    /**
     * @param inputContentText the trimmed text entered in the comment box.
     */
    void onSubmit(String inputContentText);

    void onDismiss();
  }

  public EditText getEdit() {
    return inputComment;
  }

  /**
   * Stored so a later view creation starts with this text, and pushed into the edit text if it
   * already exists.
   */
  public void setText(String content) {
    this.content = content;
    if (inputComment != null) {
      inputComment.setText(content);
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Runs for every dismissal path, including the container tap, the Back key and confirm without
    // a listener.
    if (mListener != null) {
      mListener.onDismiss();
    }
  }
}
