package com.quanotor.partner.loggerlibrary;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 描述：封装log库
 */

public class PartnerLogger {

    /**
     * 初始化
     *
     */
    public static void init() {
        // This is the same as init(false), so this adapter prints nothing until init(true) is
        // used.
        init(false);
    }

    /**
     * @param isDebug true为debug模式,否则不打印任何log日志
     */
    public static void init(final boolean isDebug) {

        // Init FormatStrategy
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not. Default true
                .methodOffset(7)        // (Optional) Hides internal method calls up to offset. Default 5
                .tag("PartnerLogger")   // (Optional) Global tag for every log. Default PRETTY_LOGGER
                .build();
        // Logger keeps every adapter added. Each init call adds one more, and each added adapter
        // prints the same message again.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Priority and tag are ignored. With isDebug true every level is printed, and with
                // false none is.
                return isDebug;
            }
        });
    }

    /**
     * 初始化
     * @param formatStrategy:日志格式
     * @param isDebug:是否输出日志信息
     */
    public static void init(final boolean isDebug, FormatStrategy formatStrategy) {
        // Uses the same on/off gate as init(boolean) but takes the caller's format strategy
        // instead of the built-in one.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return isDebug;
            }
        });
    }

    /**
     * Json美化
     *
     * @param json
     */
    public static void json(String json) {
        Logger.json(json);
    }

    /**
     * xml美化
     *
     * @param xml
     */
    public static void xml(String xml) {
        Logger.xml(xml);
    }

    /**
     * debug信息
     * @param message
     * @param args
     */
    public static void d(String message, Object... args) {
        // message is a format string, and args fill its placeholders.
        Logger.d(message, args);
    }

    /**
     * debug信息
     * @param object
     */
    public static void d(Object object) {
        Logger.d(object);
    }

    /**
     * 错误信息
     * @param message
     * @param args
     */
    public static void e(String message, Object... args) {
        Logger.e(message, args);
    }

    /**
     * 错误信息
     * @param t
     * @param message
     * @param args
     */
    public static void e(Throwable t, String message, Object... args) {
        // The throwable is logged together with the formatted message.
        Logger.e(t, message, args);
    }

    /**
     * 警告信息
     * @param message
     * @param args
     */
    public static void w(String message, Object... args) {
        Logger.w(message, args);
    }

    /**
     * 详细信息
     * @param message
     * @param args
     */
    public static void v(String message, Object... args) {
        Logger.v(message, args);
    }

    /**
     * 默认信息
     * @param message
     * @param args
     */
    public static void i(String message, Object... args) {
        Logger.i(message, args);
    }

    /**
     * 断言信息
     * @param message
     * @param args
     */
    public static void wtf(String message, Object... args) {
        Logger.wtf(message, args);
    }
}
