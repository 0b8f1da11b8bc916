/*
 * Wraps OkHttp so that screens can post form or multipart requests and have each reply sorted by
 * its code flag. The three public senders each build a request body and hand it to send, which
 * attaches the shared session cookie, enqueues the call and stores any new JSESSIONID the server
 * returns. A successful body is posted through handler to HttpResponse.onResponse, which parses it
 * as ErrorMesg and either passes it to handleData, calls logout or shows a toast. The toast and
 * URL helpers cast context to BaseActivity, so setContext must be given one before they run.
 */
package com.bramerel;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bramerel.common.util.JsonUtil;
import com.bramerel.common.util.WordCheck;
import com.bramerel.entity.ErrorMesg;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class AbstractHttpProxy {

    /**
     * Must hold a BaseActivity, because getInfoUrl, getImgUrl and showToast cast it to that type.
     */
    private Context context;
    /**
     * Static and volatile, so every proxy sends the same session and sees an update made on an
     * OkHttp callback thread.
     */
    private static volatile String session;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Each map value is sent through toString, so a null value or a null list element throws
     * NullPointerException.
     */
    public void sendUrlByPost_array(String url, Map<String, Object> params, Map<String, List> arrayParams, HttpResponse httpResponse) {

        FormBody.Builder builder = new FormBody.Builder();

        if (params != null) {
            Iterator<Entry<String, Object>> iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry<String, Object> entry = iterator.next();
                builder.add(entry.getKey(), entry.getValue().toString());
            }
        }
        if (arrayParams != null) {
            Iterator<Entry<String, List>> iterator = arrayParams.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry<String, List> entry = iterator.next();
                // Every element is added under the same key, so a key "ids" with list [3, 7] is
                // sent as ids=3&ids=7.
                for (Object object : entry.getValue()) {
                    builder.add(entry.getKey(), object.toString());
                }
            }
        }

        send(url, builder.build(), httpResponse);

    }

    public void sendUrlByPost(String url, Map<String, Object> params, HttpResponse httpResponse) {

        FormBody.Builder builder = new FormBody.Builder();

        if (params != null) {
            Iterator<Entry<String, Object>> iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry<String, Object> entry = iterator.next();
                builder.add(entry.getKey(), entry.getValue().toString());
            }
        }

        send(url, builder.build(), httpResponse);
    }

    /**
     * filePaths must not be null; a path whose file does not exist is skipped without any error.
     */
    public void upLoadFile(String url, Map<String, Object> params, List<String> filePaths, HttpResponse httpResponse) {

        MultipartBody.Builder builder = new MultipartBody.Builder();

        builder.setType(MultipartBody.FORM);

        for (int i = 0; i < filePaths.size(); i++) {
            File file = new File(filePaths.get(i));
            if (file.exists()) {
                // Every file uses the same part name "file", so the server receives several parts
                // under one name.
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        }

        if (params != null) {
            Iterator<Entry<String, Object>> iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry<String, Object> entry = iterator.next();
                builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
            }
        }

        send(url, builder.build(), httpResponse);

    }

    /**
     * Requests are always POST, and an empty params map still sends an empty form body.
     */
    private void send(String url, RequestBody requestBody, final HttpResponse httpResponse) {
        // A new client is built for every request, with 30 seconds allowed to connect and 30
        // seconds for the whole call.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .callTimeout(30, TimeUnit.SECONDS)
                .build();
        Log.e("url________", url);
        Log.e("请求时发送的session————+————+————+", "JSESSIONID=" + session);
        Request.Builder request = new Request.Builder()
                .url(url)
                .post(requestBody);
        // The session is the one the server set last; none is sent before it sets one.
        if (session != null) {
            request.addHeader("cookie", "JSESSIONID=" + session);
        }
        // enqueue returns at once; the callbacks run later on an OkHttp worker thread.
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("error__________", "response: " + e.getMessage());
                // This runs on the OkHttp thread rather than through handler, so the HttpResponse
                // gets a HANDLE_ERROR reply off the handler thread.
                httpResponse.onResponse(JsonUtil.toJsonString(ErrorMesg.build("服务器连接失败，请检查网络是否畅通", ErrorMesg.HANDLE_ERROR)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any JSESSIONID in the reply's Set-Cookie headers replaces the stored session,
                // whatever the status code.
                for (Cookie cookie : Cookie.parseAll(call.request().url(), response.headers())) {
                    if (cookie.name().equals("JSESSIONID")) {
                        session = cookie.value();
                    }
                }
                // The body is read here on the worker thread, because string() blocks and can be
                // read only once.
                final String result = response.body().string();
                Log.e("result_)_)_)_)__)_", result);
                // Delivers the reply on the thread whose Looper handler was created with, so
                // handleData and toasts can touch views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        httpResponse.onResponse(result);
                    }
                });
            }
        });
    }


    /**
     * Inner class, so every instance is tied to a proxy whose showToast and logout it calls.
     */
    public abstract class HttpResponse {

        public abstract void handleData(String result);

        public void onResponse(String s) {
            String replaceHtmlCode = WordCheck.replaceHtmlCode(s);
            ErrorMesg errorMesg = null;
            try {
                // A reply that is empty after the HTML codes are replaced is dropped with no
                // callback and no toast.
                if (replaceHtmlCode.length() == 0) {
                    return;
                }
                // A reply that parses but whose code flag matches no case still reaches handleData
                // through the default branch.
                errorMesg = JsonUtil.toObject(replaceHtmlCode, ErrorMesg.class);
                switch (errorMesg.getCodeFlag()) {
                    case ErrorMesg.NO_ERROR:
                        handleData(replaceHtmlCode);
                        break;
                    case ErrorMesg.GB_NEED_LOGIN:
                        logout();
                        break;
                    case ErrorMesg.GB_NEED_POWER:
                    case ErrorMesg.LOGIN_FAIL:
                    case ErrorMesg.INPUT_ERROR:
                        showToast(errorMesg.getMesg());
                        break;
                    case ErrorMesg.GET_PHONE_CODE_FAIL:
                        // the message is shown both before and after the data is handled
                        showToast(errorMesg.getMesg());
                        handleData(replaceHtmlCode);
                        showToast(errorMesg.getMesg());
                        break;
                    case ErrorMesg.HANDLE_ERROR:
                        showToast(errorMesg.getMesg());
                        break;
                    default:
                        handleData(replaceHtmlCode);
                }
            } catch (Exception e) {
                // What handleData throws is not a reply that failed to parse, so it goes on up.
                if (errorMesg != null) {
                    throw e;
                }
                // Reached only when parsing fails: a body starting with '[' or '{', or a
                // one-character body such as "1", goes to handleData, and anything else shows a
                // fixed error toast.
                if (!replaceHtmlCode.equals("")) {
                    if (replaceHtmlCode.startsWith("[") || replaceHtmlCode.startsWith("{")) {
                        handleData(replaceHtmlCode);
                    } else if (replaceHtmlCode.length() == 1) {
                        handleData(replaceHtmlCode);
                    } else {
                        showToast("获取数据有误！");
                    }
                }
            }
        }
    }

    /**
     * Does nothing here; a GB_NEED_LOGIN reply has an effect only where a subclass overrides this.
     */
    public void logout() {

    }


    /**
     * Joins the given path to the service base URL of the activity held in context.
     */
    public String getInfoUrl(String url) {

        return ((BaseActivity) context).getInfoUrl(url);
    }


    protected String getImgUrl(String url) {

        return ((BaseActivity) context).getImgUrl(url);
    }


    public void showToast(String msg) {
        ((BaseActivity) context).showToast(msg);
    }


    /**
     * Created when the proxy is built, so the proxy must be constructed on a thread with a Looper,
     * normally the main thread.
     */
    Handler handler = new Handler();

    /**
     * Round-trips through a fastjson string, so the keys are the property names fastjson writes
     * for the object.
     */
    public Map<String, Object> obj2Map(Object obj) {
        String jsonString = JSON.toJSONString(obj);

        return JSONObject.parseObject(jsonString, Map.class);
    }

}
