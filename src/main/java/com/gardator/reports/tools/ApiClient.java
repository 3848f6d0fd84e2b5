/*
 * Runs HTTP calls through one OkHttp client shared by every instance and reports each outcome
 * through three abstract callbacks that subclasses implement. Get, PostForm, PostFileForm and
 * PostJson each turn away a URL already marked in pendingUrls, or else mark it and enqueue the
 * call. OkHttp's callbacks free the URL and post a Message to handler, whose switch turns it into
 * Success, Failure or Executing on the thread that built the instance. Post bodies are parsed as a
 * BaseResult envelope, while Get bodies are passed on unparsed. A Set-Cookie value from a Post
 * response is kept statically and sent with later Posts.
 */
package com.gardator.reports.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class ApiClient {
    /**
     * Used only to check for a network connection before each request.
     */
    Context context;

    /**
     * URLs with a request in flight, shared by all instances. Any non-empty value marks a URL
     * busy, and each callback path removes it, so a second call to the same URL before the first
     * finishes gets Executing instead of a new request.
     */
    static Map<String, String> pendingUrls = new ConcurrentHashMap<>();
    /**
     * Built by the first constructor with 10-second connect and read timeouts, then reused by
     * every later instance.
     */
    static OkHttpClient client;
    /**
     * Last non-empty Set-Cookie value seen on a Post response, shared by all instances. Only the
     * Posts send it back as a Cookie header; Get does not.
     */
    static String cookie;

    /**
     * Message codes posted to handler, each mapped to one branch of its switch.
     */
    private final int msgResult = 0;
    private final int msgFailure = 2;
    private final int msgExecuting = 3;
    private final int msgSuccess = 4;
    private final int  msgNoNet = 5;

    public ApiClient(Context context) {
        this.context = context;
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * Bound to the Looper of the thread that constructs the ApiClient, so results from OkHttp's
     * worker threads reach the callbacks on that thread. Constructing it needs a thread with a
     * Looper, usually the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgFailure:
                    Failure(-1, (String) msg.obj);
                    break;
                case msgExecuting:
                    Executing();
                    break;
                case msgSuccess:
                    Success(new BaseResult((String) msg.obj));
                    break;
                case msgNoNet:
                    // Get's transport failure carries no text, so the subclass gets code -1 and a
                    // null msg.
                    Failure(-1,null);
                    break;
                case msgResult:
                    String jsonStr = (String) msg.obj;
                    if (!TextUtils.isEmpty(jsonStr)) {
                        try {
                            final BaseResult result = JSONObject.parseObject(jsonStr, BaseResult.class);
                            // Code 0 is success. Any other code, for example 401 in the JSON, goes
                            // to Failure with the server's msg. Success and Failure run inside the
                            // try, so an exception thrown from the subclass there also lands in
                            // the catch and is reported as a -200 failure.
                            if (result.getCode() == 0)
                                Success(result);
                            else
                                Failure(result.getCode(), result.getMsg());
                        } catch (Exception ex) {
                            Failure(-200, "数据解析失败：" + jsonStr);
                        }
                    } else {
                        // An empty 2xx Post body counts as success with a null result, so Success
                        // must accept null.
                        Success(null);
                    }
                    break;
            }
        }
    };

    public abstract void Success(BaseResult baseResult);

    /**
     * code is -1 for no network, an HTTP error or a transport failure, -200 when a Post body is
     * not valid JSON, and the server's own code otherwise; msg may be null.
     */
    public abstract void Failure(int code, String msg);

    /**
     * Called when the same URL is already in flight; no request is sent then.
     */
    public abstract void Executing();

    /**
     * Get请求
     * @param url 接口地址
     */
    public void Get(String url) {
        // Get checks the busy mark before the network, unlike the Posts. It reports a busy URL by
        // calling Executing directly rather than through handler, so it runs at once on the
        // caller's thread.
        if (TextUtils.isEmpty(pendingUrls.get(url))) {
            if (AppUtils.isHaveNet(context)) {
                pendingUrls.put(url, "111");
                Request request = new Request.Builder().url(url).build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The mark is cleared before the message is sent, so the subclass may
                        // retry the same URL from Failure.
                        pendingUrls.remove(url);
                        handler.sendEmptyMessage(msgNoNet);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        pendingUrls.remove(url);
                        // A successful body is wrapped as data with code 0 and is never parsed. An
                        // HTTP error, or a body that breaks off, is a failure as for the Posts.
                        try {
                            if (response.isSuccessful()) {
                                handler.sendMessage(handler.obtainMessage(msgSuccess, response.body().string()));
                            } else {
                                // Reading the error body to the end also closes it. Its text is
                                // dropped, and only the status code is reported, for example 500
                                // appended to the fixed message.
                                response.body().string();
                                handler.sendMessage(handler.obtainMessage(msgFailure, "请求超时：" + response.code()));
                            }
                        } catch (IOException e) {
                            onFailure(call, e);
                        }
                    }
                });
            }else{
                // With no network, Failure is also called directly, with code -1 and a null msg.
                Failure(-1,null);
            }
        } else {
            Executing();
        }
    }

    /**
     * Post表单请求
     * @param url 接口地址
     * @param form 请求参数
     * @param multipart 是否是一图片形式发出的
     */
    public void PostForm(String url, BaseRequest form, boolean multipart) {
        // An empty URL returns silently: no callback runs and nothing is marked busy.
        if (TextUtils.isEmpty(url))
            return;
        // The network is checked before the busy mark. Both the busy and the offline reports go
        // through handler, so they arrive after this method returns.
        if (AppUtils.isHaveNet(context)) {
            if (TextUtils.isEmpty(pendingUrls.get(url))) {
                pendingUrls.put(url, "1");
                // multipart selects a multipart form from buildFormBody, which is needed when form
                // carries file paths; otherwise the fields go URL-encoded.
                RequestBody body = multipart ? buildFormBody(form) : buildUrlEncodedBody(form);
                Request.Builder builder = new Request.Builder().url(url).post(body);
                if (!TextUtils.isEmpty(cookie)) {
                    builder.addHeader("Cookie", cookie);
                }
                Request request = builder.build();
                client.newCall(request).enqueue(postCallback(url));
            } else {
                handler.sendEmptyMessage(msgExecuting);
            }
        } else {
            handler.sendMessage(handler.obtainMessage(msgFailure, "您的网络不可用"));
        }
    }

    /**
     * Post表单请求
     * @param url 接口地址
     * @param fileurls 文件地址
     */
    public void PostFileForm(String url, List<String> fileurls) {
        // Same guards and callback as PostForm; the body is built only from the file paths.
        if (TextUtils.isEmpty(url))
            return;
        if (AppUtils.isHaveNet(context)) {
            if (TextUtils.isEmpty(pendingUrls.get(url))) {
                pendingUrls.put(url, "1");
                MultipartBody body = buildFileFormBody(fileurls);
                Request.Builder builder = new Request.Builder().url(url).post(body);
                if (!TextUtils.isEmpty(cookie)) {
                    builder.addHeader("Cookie", cookie);
                }
                Request request = builder.build();
                client.newCall(request).enqueue(postCallback(url));
            } else {
                handler.sendEmptyMessage(msgExecuting);
            }
        } else {
            handler.sendMessage(handler.obtainMessage(msgFailure, "您的网络不可用"));
        }
    }

    /**
     * Post Json请求
     * @param url 接口地址
     * @param form 参数
     * @param multipart 是否是一图片形式发出的
     */
    public void PostJson(String url, BaseRequest form, boolean multipart) {
        if (TextUtils.isEmpty(url))
            return;
        if (AppUtils.isHaveNet(context)) {
            if (TextUtils.isEmpty(pendingUrls.get(url))) {
                pendingUrls.put(url, "1");
                // multipart selects the same multipart form as PostForm; otherwise the whole form
                // is sent as JSON.
                RequestBody body = multipart ? buildFormBody(form) : buildJsonBody(form);
                Request.Builder builder = new Request.Builder().url(url).post(body);
                if (!TextUtils.isEmpty(cookie)) {
                    builder.addHeader("Cookie", cookie);
                }
                Request request = builder.build();
                client.newCall(request).enqueue(postCallback(url));
            } else {
                handler.sendEmptyMessage(msgExecuting);
            }
        } else {
            handler.sendMessage(handler.obtainMessage(msgFailure, "您的网络不可用"));
        }
    }

    /**
     * The callback the three Posts share: it keeps the Set-Cookie value, hands the body or the
     * failure to handler, and frees the URL on every path.
     */
    private Callback postCallback(final String url) {
        return new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(handler.obtainMessage(msgFailure, "请求超时，请稍后再试"));
                pendingUrls.remove(url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Headers headers = response.headers();
                // OkHttp's Headers.get returns the last Set-Cookie value, so with several only the
                // last is kept. It is taken even from error responses and replaces any earlier
                // cookie for every instance.
                String c = headers.get("Set-Cookie");
                if (headers.size() > 0 && (!TextUtils.isEmpty(c)))
                    cookie = c;
                try {
                    if (response.isSuccessful()) {
                        // Successful bodies go to msgResult to be parsed as a BaseResult envelope
                        // on the handler's thread.
                        handler.sendMessage(handler.obtainMessage(msgResult, response.body().string()));
                        pendingUrls.remove(url);
                    } else {
                        // As in Get, the error body is read only to close it.
                        response.body().string();
                        handler.sendMessage(handler.obtainMessage(msgFailure, "请求超时：" + response.code()));
                        pendingUrls.remove(url);
                    }
                } catch (IOException e) {
                    // A body that breaks off fails as the request would, freeing the URL.
                    onFailure(call, e);
                }

            }
        };
    }

    /**
     * Turns each non-empty field of form, read through fastjson's JSON view of its getters, into a
     * text part. The exception is the key files, which holds comma-separated paths sent as file
     * parts. For example, "/sdcard/a.jpg,/sdcard/b.png" gives two files parts named a.jpg and
     * b.png, the text after the last slash.
     */
    static MultipartBody buildFormBody(BaseRequest form) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (form == null)
            return builder.build();
        JSONObject json = (JSONObject) JSONObject.toJSON(form);
        for (String key : json.keySet()) {
            String value = json.getString(key);
            if (TextUtils.isEmpty(value))
                continue;
            if ("files".equals(key)) {
                String[] fpaths = value.split(",");
                for (String fpath : fpaths) {
                    String[] fps = fpath.split("/");
                    // The file is opened only when OkHttp writes the request, so a missing path
                    // shows up as a request failure.
                    builder.addFormDataPart("files", fps[fps.length - 1], RequestBody.create(MediaType.parse("*/*"), new File(fpath)));
                    builder.addFormDataPart("files", fps[fps.length - 1]);
                }
            } else
                builder.addFormDataPart(key, value);
        }
        return builder.build();
    }

    static MultipartBody buildFileFormBody(List<String> fileurls) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (fileurls == null || fileurls.size() == 0)
            return builder.build();

        for (int i = 0; i < fileurls.size(); i++) {
            String fpath = fileurls.get(i);
            File file = new File(fpath);
            if (file.exists()){
                if (fileurls.size()==1){
                    builder.addFormDataPart("file", fpath, RequestBody.create(MediaType.parse("image/*"), file));
                    builder.addFormDataPart("file", fpath);
                }else {
                    builder.addFormDataPart("file"+i, fpath, RequestBody.create(MediaType.parse("image/*"), file));
                    builder.addFormDataPart("file"+i, fpath);
                }
            }

        }
        return builder.build();
    }

    /**
     * Sends each non-empty field as a URL-encoded pair but skips the value "0", since
     * "0".endsWith(v) holds only for "0" or the empty string. An int field left at 0 is therefore
     * not sent.
     */
    static FormBody buildUrlEncodedBody(BaseRequest form) {
        FormBody.Builder builder = new FormBody.Builder();
        if (form == null)
            return builder.build();
        JSONObject json = (JSONObject) JSONObject.toJSON(form);
        for (String key : json.keySet()) {
            String value = json.getString(key);
            if (TextUtils.isEmpty(value) || "0".endsWith(value)) continue;
            builder.add(key, value);
        }
        return builder.build();
    }

    /**
     * Serializes the whole form with fastjson, without the value filtering that
     * buildUrlEncodedBody applies.
     */
    static RequestBody buildJsonBody(BaseRequest form) {
        String json = JSONObject.toJSONString(form);
        return RequestBody.create(MediaType.parse("application/json"), json);
    }


}
