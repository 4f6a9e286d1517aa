/*
 * Copies each header from PartnerHttpKit's map onto every outgoing request and skips entries with
 * a null value. builder.header replaces any header of the same name. The map is read on every
 * call, so a changed value applies from the next request.
 */
package com.quanotor.partner.httplibrary;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头拦截器：每次请求时加入PartnerHttpKit的请求头（如token）
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : PartnerHttpKit.getInstance().getHeadersMap().entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
