/*
 * Holds one request's URL, request and response bodies and response time, set through setters.
 * toString produces the text that the shake dialog lists.
 */
package com.quanotor.partner.httplibrary.shake;

/**
 * 一次网络请求的日志
 */
public class NetLog {
    /**
     * t1 and t2 are stored but not read by toString; the displayed duration comes only from
     * responseTime.
     */
    private long t1;
    private long t2;
    private String url;
    private String requestBodyJson;
    private String responseBodyJson;
    private String responseTime;

    public void setT1(long t1) {
        this.t1 = t1;
    }

    public void setT2(long t2) {
        this.t2 = t2;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRequestBodyJson(String requestBodyJson) {
        this.requestBodyJson = requestBodyJson;
    }

    public void setResponseBodyJson(String responseBodyJson) {
        this.responseBodyJson = responseBodyJson;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    @Override
    public String toString() {
        // Example: url /a, responseTime 120 and bodies {} and {"code":200} give "/a (120ms)", then
        // {} and {"code":200} on the next two lines.
        return url + " (" + responseTime + "ms)\n" + requestBodyJson + "\n" + responseBodyJson;
    }
}
