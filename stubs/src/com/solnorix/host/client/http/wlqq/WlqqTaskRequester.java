/*
 * Stand-in for the host app's HTTP layer: posts the params form-encoded to host + path on a background
 * thread, with the signed-in user's id (HostRuntime) in header X-User-Id, and hands the body to
 * Callback.onData on the main thread. A failed call hands on {"status":3,"msg":"<Status name>"}.
 * Encryption, session, dispatch and proxy flags are the real host's business and are ignored here.
 */
package com.solnorix.host.client.http.wlqq;

import android.os.Handler;
import android.os.Looper;

import com.solnorix.host.HostRuntime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class WlqqTaskRequester {

    public interface Callback {
        void onData(String data);
    }

    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final Map<Long, Boolean> RUNNING = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "wlqq-requester");
            thread.setDaemon(true);
            return thread;
        }
    });

    private WlqqTaskRequester() {
    }

    /** Returns the request id (> 0), or -1 when there is no host to send to. */
    public static long request(String host, String hostType, String serviceApiUrl, Map<String, Object> params,
                               boolean isEncrypt, boolean isSecuredAction, boolean isNewEncrypt, String dispatchApi,
                               boolean isNoSessionApi, boolean isProxyEnabled, boolean isSilent,
                               boolean isHttpCodeSilent, boolean isErrorCodeSilent, final Map<String, String> headers,
                               final Callback callback) {
        if (host == null || host.isEmpty()) {
            return -1;
        }
        final long id = NEXT_ID.getAndIncrement();
        final String url = host + serviceApiUrl;
        final String form = encode(params);
        final Handler main = new Handler(Looper.getMainLooper());
        RUNNING.put(id, Boolean.TRUE);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final String body = post(url, form, headers);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (RUNNING.remove(id) != null) {
                            callback.onData(body);
                        }
                    }
                });
            }
        });
        return id;
    }

    public static void cancel(long taskId) {
        RUNNING.remove(taskId);
    }

    private static String post(String url, String form, Map<String, String> headers) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            connection.setRequestProperty("X-User-Id", String.valueOf(HostRuntime.getUserId()));
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return failure(code >= 500 ? WlqqTaskResult.Status.INTERNAL_ERROR : WlqqTaskResult.Status.IO_ERROR);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString(StandardCharsets.UTF_8);
            }
        } catch (SocketTimeoutException e) {
            return failure(WlqqTaskResult.Status.TIMEOUT_ERROR);
        } catch (UnknownHostException e) {
            return failure(WlqqTaskResult.Status.DNS_ERROR);
        } catch (IOException e) {
            return failure(WlqqTaskResult.Status.IO_ERROR);
        }
    }

    private static String failure(WlqqTaskResult.Status status) {
        return "{\"status\":3,\"msg\":\"" + status.name() + "\"}";
    }

    private static String encode(Map<String, Object> params) {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), StandardCharsets.UTF_8));
            }
        }
        return form.toString();
    }
}
