/*
 * Wraps an activity's result code and returned Intent; isOK is true only when the code equals
 * Activity.RESULT_OK.
 */
package com.branerio.result;

import android.app.Activity;
import android.content.Intent;

/**
 * startActivityForResult 的返回结果
 */
public class Result {

    private final int resultCode;
    public Intent data;

    public Result(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public boolean isOK() {
        return resultCode == Activity.RESULT_OK;
    }
}
