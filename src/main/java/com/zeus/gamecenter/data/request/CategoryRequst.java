/*
 * Fetches a game list from the game-info server. doRequest starts a thread that builds the URL,
 * calls httpGet, parses "apps" into AppFinalInfo objects and posts one of the two callbacks to the
 * main thread. httpGet is a static helper that blocks, with no threading of its own, so every
 * caller must already be off the main thread, as doRequest, the main-page loader and
 * DownLoadIconTask are.
 */
package com.zeus.gamecenter.data.request;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.gamecenter.data.constant.Constants;
import com.zeus.gamecenter.data.entity.AppFinalInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Requests the games of one tag: GETs url + the URL-encoded tag on a background thread, reads
 * {"apps":[...]} and answers the callback on the main thread.
 */
public class CategoryRequst {
    private static final String TAG = CategoryRequst.class.getSimpleName();

    /**
     * Used for both the connect timeout and the read timeout; the read timeout applies to each
     * read.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    private String mUrl;
    private String mTag;
    private GameServiceRequestCallback mCallback;

    public CategoryRequst(String url, String tag, GameServiceRequestCallback callback) {
        mUrl = url;
        mTag = tag;
        mCallback = callback;
    }

    public void doRequest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the tag is encoded, so mUrl must already end in a query prefix such as
                    // "?tag="; a null tag makes encode throw, and that reaches onFailed.
                    String answer = new String(httpGet(mUrl + URLEncoder.encode(mTag, "UTF-8")), "UTF-8");
                    final List<AppFinalInfo> gameInfoList = AppFinalInfo.listFromJson(new JSONObject(answer).getJSONArray("apps"));
                    ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list is fully parsed before it is posted, so the callback never
                            // sees a list that is still being built.
                            mCallback.onSuccess(gameInfoList);
                        }
                    });
                } catch (final Exception e) {
                    // Any failure ends up here, including a network error, a status other than
                    // 200, invalid JSON or a missing "apps" key. The log and the message show the
                    // raw tag, not the encoded one.
                    LogUtils.e(TAG, "request " + mUrl + mTag + " fail: " + e);
                    ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onFailed(Constants.CODE_ERROR, "request " + mUrl + mTag + " fail: " + e);
                        }
                    });
                }
            }
        }, "gamecenter-request").start();
    }

    /**
     * GETs url on the calling thread and returns the body. Any answer but 200 throws. Also used by
     * the main pages for the main-page data and by DownLoadIconTask for the icons.
     */
    public static byte[] httpGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // getResponseCode sends the request. For example, a 404 throws "HTTP 404 from <url>"
            // before any body is read, and the finally block still disconnects.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                // Reads 4 KB chunks until end of stream, holding the whole body in memory before
                // it is returned.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            // Runs on every path, including the status-check throw, so the connection is always
            // released.
            connection.disconnect();
        }
    }
}
