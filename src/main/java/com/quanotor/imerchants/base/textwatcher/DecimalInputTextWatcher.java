/*
 * Limits an EditText to a set number of integer and decimal digits. onTextChanged records where
 * text was inserted and how much, and afterTextChanged counts the digits around the first dot.
 * When a limit is passed it deletes that inserted range and tells the optional listener which
 * limit was hit.
 */
package com.quanotor.imerchants.base.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * @describe 小数输入框的监听，限制整数位数和小数位数，超出时去掉本次输入
 */
public class DecimalInputTextWatcher implements TextWatcher {

    private EditText mEditText;
    private int mMaxIntegerLength;//整数最多位数
    private int mDecimals;//小数最多位数
    private int mStart;//本次输入的位置
    private int mCount;//本次输入的字数
    private OnInputMaxListener mOnInputMaxListener;

    public DecimalInputTextWatcher(EditText editText, int maxIntegerLength, int decimals) {
        mEditText = editText;
        mMaxIntegerLength = maxIntegerLength;
        mDecimals = decimals;
    }

    public void setOnInputMaxListener(OnInputMaxListener onInputMaxListener) {
        mOnInputMaxListener = onInputMaxListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mStart = start;
        mCount = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        //删除时不处理
        if (mCount == 0) {
            // The delete in removeInput fires onTextChanged again with count 0, so the nested
            // afterTextChanged stops here instead of checking again.
            return;
        }
        String str = s.toString();
        int dotIndex = str.indexOf(".");
        // Example with 3 integer and 2 decimal digits: typing 5 after 12.34 gives 12.345, decimals
        // 6 - 2 - 1 = 3 > 2, so the 5 is removed; typing 4 after 123 gives 1234 with no dot,
        // integer length 4 > 3.
        int integerLength = dotIndex < 0 ? str.length() : dotIndex;
        int decimalLength = dotIndex < 0 ? 0 : str.length() - dotIndex - 1;
        if (integerLength > mMaxIntegerLength) {
            removeInput(s);
            if (mOnInputMaxListener != null) {
                mOnInputMaxListener.integerInputMax();
            }
        } else if (decimalLength > mDecimals) {
            removeInput(s);
            if (mOnInputMaxListener != null) {
                mOnInputMaxListener.inputMax();
            }
        }
    }

    /**
     * 去掉本次输入，光标停在输入的位置
     */
    private void removeInput(Editable s) {
        int start = mStart;
        s.delete(start, start + mCount);
        mEditText.setSelection(Math.min(start, mEditText.length()));
    }

    public interface OnInputMaxListener {
        /**
         * 整数位数超出
         */
        void integerInputMax();

        /**
         * 小数位数超出
         */
        void inputMax();
    }
}
