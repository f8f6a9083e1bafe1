/*
 * postFormRequest builds the form body, fills in the stored credentials the caller left out,
 * rewrites the URL through replaceHost and enqueues the call on one shared OkHttpClient. On
 * okhttp's thread, a 2xx body goes to deliverSuccess, and a transport error, a non-2xx code or a
 * failed body read goes to deliverFailure. Both deliver methods repost to the main-thread Handler
 * before invoking the DataCallBack.
 */
package com.lz.localgameqwzgl.utils.HTTPUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POSTs of the app (okhttp). Each post carries the stored userid and token; both callbacks
 * come on the main thread. The server setting (system property "lz.server", e.g.
 * "http://127.0.0.1:8787") replaces scheme and host of every URL when it is set.
 */
public class HttpUtil {

    /**
     * Made lazily by getInstance and kept for the process, so every caller shares one client, its
     * connection pool and its timeouts.
     */
    private static HttpUtil mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mHandler;

    private HttpUtil() {
        // A connect fails after 10 s, and a read or write after 15 s; a timeout reaches the caller
        // through requestFailure.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * synchronized so that two threads calling first at the same moment cannot create two clients.
     */
    public static synchronized HttpUtil getInstance() {
        if (mInstance == null) {
            mInstance = new HttpUtil();
        }
        return mInstance;
    }

    /**
     * Replaces scheme and host of url with the "lz.server" setting; the path and query are kept
     * as written. Unset, the url is returned as it is.
     */
    public static String replaceHost(String url) {
        String server = System.getProperty("lz.server");
        // No setting, a blank setting or a null url leaves the url untouched, as does a url
        // without "://".
        if (server == null || server.trim().length() == 0 || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', schemeEnd + 3);
        int queryStart = url.indexOf('?', schemeEnd + 3);
        if (pathStart < 0 || (queryStart >= 0 && queryStart < pathStart)) {
            pathStart = queryStart;
        }
        String rest = pathStart < 0 ? "" : url.substring(pathStart);
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + rest;
    }

    public void postFormRequest(Context context, String url, Map<String, String> params, String tag,
                                final DataCallBack callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null keys are skipped and null values are sent as "", so no null reaches
                // FormBody.Builder.add.
                if (entry.getKey() == null) {
                    continue;
                }
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        if (context != null) {
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
            String userid = sp.getUserid();
            String token = sp.getToken();
            // containsKey counts a key even when its value is null, so passing userid null sends
            // an empty userid instead of the stored one. An empty stored value is never added.
            if (!TextUtils.isEmpty(userid) && (params == null || !params.containsKey("userid"))) {
                builder.add("userid", userid);
            }
            if (!TextUtils.isEmpty(token) && (params == null || !params.containsKey("token"))) {
                builder.add("token", token);
            }
        }
        final Request request = new Request.Builder().url(replaceHost(url)).post(builder.build()).build();
        // enqueue returns at once, and the caller learns the outcome only through the callback.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(request, e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx code is a failure and its body is not read; for example, a 500
                    // arrives as IOException "HTTP 500".
                    if (!response.isSuccessful()) {
                        deliverFailure(request, new IOException("HTTP " + response.code()), callBack);
                        return;
                    }
                    // If reading the body throws, the catch turns it into a failure, never into a
                    // success with partial text.
                    String result = response.body() == null ? "" : response.body().string();
                    deliverSuccess(result, callBack);
                } catch (IOException e) {
                    deliverFailure(request, e, callBack);
                } finally {
                    // finally closes the response on every path, the early return included, which
                    // releases the connection.
                    response.close();
                }
            }
        });
    }

    private void deliverSuccess(final String result, final DataCallBack callBack) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                // An exception from requestSuccess is printed and swallowed; it neither crashes
                // the main thread nor becomes a requestFailure call.
                try {
                    callBack.requestSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void deliverFailure(final Request request, final IOException e, final DataCallBack callBack) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                try {
                    callBack.requestFailure(request, e);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public interface DataCallBack {
        void requestSuccess(String result) throws Exception;

        /**
         * The Request passed here carries the URL after replaceHost.
         */
        void requestFailure(Request request, IOException e);
    }
}
