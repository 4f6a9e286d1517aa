/*
 * Adapts an RxJava observer of a Retrofit Response carrying Bean<T> to three simpler hooks:
 * onStart, onResponses and onFailures. On subscription it shows the optional progress dialog and
 * stores the Disposable in PartnerHttpKit.disposables under this callback's tag. Each reply first
 * passes beforeResponse, which runs the kick-out check or turns a missing body into a NULL_ERROR
 * failure. Only a reply with a body reaches onResponses. Errors become an ApiException with a
 * display message, and the dialog is hidden on error, on completion or on a missing body.
 */
package com.quanotor.partner.httplibrary;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.Response;

/**
 * @desc 结果回调
 */
public abstract class Callback<T extends Serializable> implements Observer<Response<Bean<T>>> {

    private Context mContext = null;
    /**
     * Creation time in milliseconds, used as this callback's key in the shared disposables map.
     */
    private String tag = String.valueOf(System.currentTimeMillis());

    public Callback() {

    }

    public Callback(Context context) {
        this.mContext = context;
    }

    private void showRequestDialog() {
        // Showing needs both a Context from the constructor and a registered listener; hiding
        // needs only the listener.
        if (mContext != null && PartnerHttpKit.getRequestPostListener() != null) {
            PartnerHttpKit.getRequestPostListener().showRequestDialog(mContext);
        }
    }

    private void hideRequestDialog() {
        if (PartnerHttpKit.getRequestPostListener() != null) {
            PartnerHttpKit.getRequestPostListener().hideRequestDialog();
        }
    }

    public String getTag() {
        return tag;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        showRequestDialog();
        PartnerHttpKit.disposables.put(getTag(), d);
        onStart(d);
    }

    @Override
    public void onError(Throwable e) {
        if (null != e.getCause()) {
            Logger.e(e.getMessage());
        }
        ApiException apiException;
        // Order matters here. SocketTimeoutException and SocketException are both IOExceptions, so
        // they must be tested before the general IOException branch, or they would get the
        // no-network message. Class-cast, socket and other I/O errors use the exception's hash
        // code as the code. Anything unmatched keeps its own message under UNKNOWN.
        if (e instanceof ClassCastException) {
            apiException = new ApiException(e, ((ClassCastException) e).hashCode());
            apiException.setDisplayMessage("类转换错误");
        } else if (e instanceof SocketTimeoutException) {
            apiException = new ApiException(e, ApiException.SOCKET_TIME_OUT);
            apiException.setDisplayMessage("请求超时");
        } else if (e instanceof SocketException) {
            apiException = new ApiException(e, ((SocketException) e).hashCode());
            apiException.setDisplayMessage("网络异常");
        } else if (e instanceof IOException) {
            apiException = new ApiException(e, ((IOException) e).hashCode());
            apiException.setDisplayMessage("当前无网络,请检查网络");
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            apiException = new ApiException(e, ApiException.PARSE_ERROR);
            apiException.setDisplayMessage("解析错误");
        } else if (e instanceof NullPointerException) {
            apiException = new ApiException(e, ApiException.NULL_ERROR);
            apiException.setDisplayMessage("空指针");
        } else {
            apiException = new ApiException(e, ApiException.UNKNOWN);
            apiException.setDisplayMessage(e.getMessage());
        }

        hideRequestDialog();
        onFailures(apiException);
    }

    @Override
    public void onNext(Response<Bean<T>> response) {
        beforeResponse(response);
        // A null reply or body has already been reported through onFailures by beforeResponse, so
        // onResponses is skipped.
        if (response != null && response.body() != null) {
            onResponses(response);
        }
    }


    @Override
    public void onComplete() {
        hideRequestDialog();
    }

    public void beforeResponse(Response<Bean<T>> response) {
        if (response != null && response.body() != null) {
            // Without a registered kick-out listener, a reply with a body passes straight through.
            if (PartnerHttpKit.getKickOutListener() == null) {
                return;
            }
            if (PartnerHttpKit.getKickOutListener().isKickOutConditionSet(response)) {
                PartnerHttpKit.getKickOutListener().onKickOut(response);
            }
        } else {
            ApiException apiException = new ApiException(new NullPointerException(), ApiException.NULL_ERROR);
            apiException.setDisplayMessage("接口返回的数据有误，或是网页格式，或是无内容！");
            Logger.e(apiException.getDisplayMessage());
            onFailures(apiException);
            hideRequestDialog();
        }
    }

    public abstract void onStart(Disposable disposable);

    public abstract void onResponses(Response<Bean<T>> response);

    public abstract void onFailures(ApiException apiException);
}
