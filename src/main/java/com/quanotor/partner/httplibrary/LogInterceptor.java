/*
 * Records each HTTP exchange as a NetLog with the URL, request and response bodies, wall-clock
 * start and end, and elapsed time. In debug mode it also logs both sides with their headers and
 * queues the record in NetLogUtils. Outside debug mode the record is built and then dropped.
 */
package com.quanotor.partner.httplibrary;

import com.quanotor.partner.httplibrary.shake.NetLog;
import com.quanotor.partner.httplibrary.shake.NetLogUtils;
import com.quanotor.partner.loggerlibrary.PartnerLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 日志拦截器
 */
public class LogInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        NetLog httpLoggerModel = new NetLog();
        Request request = chain.request();
        long st = System.nanoTime();

        // The request body is copied into a buffer so its text can be logged; a request without a
        // body yields an empty string.
        Buffer buffer = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(buffer);
        }
        String requestBodyJson = buffer.readUtf8();
        httpLoggerModel.setT1(System.currentTimeMillis());
        httpLoggerModel.setUrl(request.url().toString());
        httpLoggerModel.setRequestBodyJson(requestBodyJson);

        okhttp3.Response response = chain.proceed(request);

        ResponseBody responseBody = response.body();
        // string() consumes the body stream. The response is therefore rebuilt below from the
        // saved text with the same content type and returned in place of the original, so later
        // readers can still read the body.
        String responseBodyResult = response.body().string();

        Response printResponse = response.newBuilder()
                .body(ResponseBody.create(responseBody.contentType(), responseBodyResult.getBytes()))
                .build();

        long endNano = System.nanoTime();
        httpLoggerModel.setResponseBodyJson(responseBodyResult);
        httpLoggerModel.setT2(System.currentTimeMillis());
        // Elapsed milliseconds with one decimal; for example 123,456,789 ns becomes "123.5".
        httpLoggerModel.setResponseTime(String.format("%.1f", (endNano - st) / 1e6));


        if (PartnerHttpKit.IS_DEBUG_MODE) {
            PartnerLogger.i(String.format("Sending request %s on %s%n\n%s\n\nheader:\n%s",
                    request.url(), chain.connection(), requestBodyJson, request.headers().toString()));
            PartnerLogger.i(String.format("Received response for %s in %.1fms%n\n%s\n\nheader:\n%s\n",
                    response.request().url(), (endNano - st) / 1e6d, responseBodyResult, response.headers().toString()));
            PartnerLogger.json(responseBodyResult);
            // 放入本地队列中
            NetLogUtils.getInstance().getQuene().offer(httpLoggerModel);
        }
        return printResponse;
    }
}
