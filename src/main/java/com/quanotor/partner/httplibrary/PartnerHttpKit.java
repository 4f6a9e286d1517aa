/*
 * Holds the app-wide HTTP configuration in static fields and builds Retrofit services on one
 * shared OkHttp builder. init must run before the first getInstance, because the singleton's
 * constructor reads PACKAGE_NAME, the extra interceptors and IS_DEBUG_MODE only once. Values set
 * by a later init never reach the builder. Callback reads the dialog and kick-out listeners from
 * here and registers its Disposables in the shared map. Each createApi call builds a fresh client
 * and Retrofit instance from the same builder.
 */
package com.quanotor.partner.httplibrary;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.quanotor.partner.httplibrary.shake.LifecycleCallbacks;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PartnerHttpKit {

    /**
     * 请求头
     */
    private static Map<String, String> HEADER;

    /**
     * 当前应用的包名。
     */
    private static String PACKAGE_NAME;

    /**
     * Configured once in the constructor; every createApi call builds its client from it.
     */
    private final OkHttpClient.Builder builder;

    /**
     * URL地址
     */
    private static String BASE_URL;

    /**
     * 是否为DEBUG模式
     */
    public static boolean IS_DEBUG_MODE;

    private static RequestPostListener requestPostListener;

    private static KickOutListener kickOutListener;

    private static List<Interceptor> interceptors = new ArrayList<>();

    /**
     * Disposables keyed by each Callback's tag and filled in Callback.onSubscribe. One plain
     * HashMap is shared by all requests.
     */
    public static Map<String, Disposable> disposables = new HashMap<>();

    /**
     * 初始化OkHttp
     *
     * @param baseUrl
     * @param application
     */
    public static void init(String baseUrl, boolean isDebugMode, Application application) {
        init(baseUrl, isDebugMode, application, null, null);
    }

    public static void init(String baseUrl, boolean isDebugMode, Application application, Map<String, String> headers) {
        init(baseUrl, isDebugMode, application, headers, null);
    }

    public static void init(String baseUrl, boolean isDebugMode, Application application, List<Interceptor> interceptorList) {
        init(baseUrl, isDebugMode, application, null, interceptorList);
    }

    public static void init(String baseUrl, boolean isDebugMode, Application application, Map<String, String> headers, List<Interceptor> interceptorList) {
        // HEADER is assigned before the argument checks, so it stays set even when one of them
        // throws.
        HEADER = headers;
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException("请设置Base URL!");
        } else {
            BASE_URL = baseUrl;
        }
        if (application == null) {
            throw new IllegalArgumentException("请设置Application!");
        }
        IS_DEBUG_MODE = isDebugMode;
        PACKAGE_NAME = application.getPackageName();
        //ActivityLifecycleCallback 在各个Activity生命周期时候处理事件
        application.registerActivityLifecycleCallbacks(new LifecycleCallbacks(application));
        // Interceptors accumulate: each init call appends its list, and nothing removes earlier
        // entries.
        if (null != interceptorList && interceptorList.size() > 0) {
            interceptors.addAll(interceptorList);
        }
    }

    /**
     * The holder class delays creating the instance until the first getInstance call. This is what
     * lets values set by init reach the constructor.
     */
    private static class SingletonInner {
        private static PartnerHttpKit kit = new PartnerHttpKit();
    }

    public static PartnerHttpKit getInstance() {
        return SingletonInner.kit;
    }

    private PartnerHttpKit() {
        File cacheFile = getCacheFile();
        // 1024 * 1024 * 50 = 52,428,800 bytes, stored in the external-storage directory from
        // getCacheFile.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 50);//50Mb 缓存的大小
        builder = new OkHttpClient.Builder()
                .addInterceptor(
                        new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request request = chain.request();
                                // When offline, requests are forced to the cache, so only a stored
                                // response can be returned.
                                if (!NetworkUtils.isConnected()) {
                                    request = request.newBuilder()
                                            .cacheControl(CacheControl.FORCE_CACHE)
                                            .build();
                                }
                                Response response = chain.proceed(request);
                                if (NetworkUtils.isConnected()) {
                                    int maxAge = 0;
                                    // 有网络时, 不缓存, 最大保存时长为0
                                    response = response.newBuilder()
                                            .header("Cache-Control", "public, max-age=" + maxAge)
                                            .removeHeader("Pragma")
                                            .build();
                                } else {
                                    // 无网络时，设置超时为4周  只对get有用,post没有缓冲
                                    int maxStale = 60 * 60 * 24 * 28;
                                    response = response.newBuilder()
                                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                                            .removeHeader("Pragma")
                                            .build();
                                }
                                return response;
                            }
                        }
                )
                .cache(cache);
        // Interceptors run in this order: cache, header, caller-supplied, then the log interceptor
        // in debug mode. The logger therefore sees each request after the others have changed it.
        builder.addInterceptor(new HeaderInterceptor());
        if (!interceptors.isEmpty()) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        if (IS_DEBUG_MODE) {
            builder.addInterceptor(new LogInterceptor());
        }

        // An expired read timeout throws SocketTimeoutException, which Callback maps to
        // SOCKET_TIME_OUT.
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
    }

    public <T> T createApi(Class<T> service) {
        return createApi(service, BASE_URL);
    }

    public <T> T createApi(Class<T> service, String baseUrl) {
        // A new OkHttpClient is built on every call, sharing the builder's interceptors and cache.
        // Services use Gson conversion and RxJava 2 call adapters.
        OkHttpClient home = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(home)
                .build();

        return retrofit.create(service);
    }

    public Map<String, String> getHeadersMap() {
        // Created lazily, so callers get a non-null map even when init received no headers.
        if (HEADER == null) {
            HEADER = new HashMap<>();
        }
        return HEADER;
    }

    private File getCacheFile() {
        // Resolves to <external storage>/<package name>/cache/, which relies on PACKAGE_NAME
        // having been set by init.
        String cacheName = PACKAGE_NAME + File.separator + "cache" + File.separator;
        File root = Environment.getExternalStorageDirectory();
        return new File(root, cacheName);
    }

    static RequestPostListener getRequestPostListener() {
        return requestPostListener;
    }

    public static void setRequestPostListener(RequestPostListener requestPostListener) {
        PartnerHttpKit.requestPostListener = requestPostListener;
    }

    public static KickOutListener getKickOutListener() {
        return kickOutListener;
    }

    public static void setKickOutListener(KickOutListener kickOutListener) {
        PartnerHttpKit.kickOutListener = kickOutListener;
    }

}
