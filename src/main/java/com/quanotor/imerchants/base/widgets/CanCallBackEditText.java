/*
 * An edit text that calls a registered listener when Back is pressed while it has input focus,
 * before the input method sees the key, and that does not keep its text in saved instance state.
 */
package com.quanotor.imerchants.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CanCallBackEditText extends AppCompatEditText {
    private BackListener listener;
    public CanCallBackEditText(Context context) {
        super(context);
    }

    public CanCallBackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanCallBackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           if(listener!=null){
               listener.back();
            }
        }
        // Returning false leaves the key unconsumed, so the keyboard still closes as usual after
        // the listener runs.
        return false;
    }
    @Override
    public boolean getFreezesText() {
        return false;
    }

    public void setBackListener(BackListener listener) {
        this.listener = listener;
    }

    public interface BackListener{
        void back();
    }
}
