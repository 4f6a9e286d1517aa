/*
 * Wraps a failure cause with a numeric code and a display message. The constants 1000 to 1003 mark
 * unknown, parse, null and timeout errors, while Callback also passes exception hash codes as
 * codes.
 */
package com.quanotor.partner.httplibrary;

import android.text.TextUtils;

/**
 * @desc 异常类
 */
public class ApiException extends Exception {

    private static final long serialVersionUID = -7038173367886937822L;
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NULL_ERROR = 1002;
    public static final int SOCKET_TIME_OUT = 1003;
    private final int code;
    private String displayMessage;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        // An unset or empty message is returned as a fixed placeholder text, never as null.
        if (TextUtils.isEmpty(displayMessage)) {
            return "displayMessage is null";
        }
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

}
