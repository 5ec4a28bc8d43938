/*
 * Wraps a Retrofit call behind the ICall interface and turns each Retrofit response into the
 * module's own Response object. Both execute and enqueue pass the Retrofit response through
 * generateResponse, which copies headers, captures the body as text, logs, and for unsuccessful
 * responses replaces the message with one from ErrorCode. That replacement first tries the error
 * code parsed from the body, then the HTTP status. Transport failures in enqueue become a
 * NetworkException with a localized message, while cancellation and the state queries go straight
 * to the wrapped call.
 */
package com.bm.android.thermometer.network.retrofit2.impl;

import android.content.Context;
import android.text.TextUtils;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.bm.android.thermometer.network.BelvatixError;
import com.bm.android.thermometer.network.R;
import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.BelvatixNetwork;
import com.bm.android.thermometer.network.basic.NetworkEvent;
import com.bm.android.thermometer.network.basic.Request;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.network.basic.impl.ErrorCode;
import com.bm.android.thermometer.network.exceptions.NetworkException;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;

public class R2CallImpl<T> implements ICall<T> {
    /**
     * One Gson instance does two jobs: it serializes successful bodies to JSON text and parses
     * error bodies into BelvatixError.
     */
    private final Gson gson = new Gson();
    private Call<T> call;
    private Context context;

    /**
     * Context may be null; ErrorCode lookups then receive null, and onFailure returns without
     * notifying the callback.
     */
    R2CallImpl(Context context, Call<T> c) {
        this.call = c;
        this.context = context;
    }

    @Override
    public Response execute() throws IOException {
        return generateResponse(this.call.execute());
    }

    @Override
    public void enqueue(final ICallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, retrofit2.Response<T> response) {
                // Unsuccessful HTTP responses also arrive here with a null body(), so callers tell
                // success from failure through the Response, not through onFailure.
                callback.onResponse(response.body(), generateResponse(response));
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.e(call.request().toString() + "\n" + t.toString());
                // Without a Context the localized text cannot be loaded, so the failure is only
                // logged and the callback is never invoked.
                if (context == null) {
                    return;
                }
                NetworkException exception = new NetworkException(context.getString(R.string.remind_network_not_connected), t);
                callback.onFailure(exception);
            }
        });
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    private Response generateResponse(retrofit2.Response response) {
        Request req = generateRequest(response.raw().request());


        // Headers.get returns one value per name, so a header repeated in the response keeps only
        // a single value in this map.
        Map<String, String> headers = new HashMap<>();
        Set<String> strings = response.headers().names();
        for (String key : strings) {
            headers.put(key, response.headers().get(key));
        }

        // A converted body is re-serialized to JSON so the Response always carries text. Otherwise
        // the error body is read, which consumes it, and a read failure leaves the body null.
        String body = null;
        if (response.body() != null) {
            body = gson.toJson(response.body());
        } else if (response.errorBody() != null) {
            try {
                body = response.errorBody().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Failures are always logged; successes are logged only when BelvatixNetwork has logs
        // turned on.
        if (!response.isSuccessful()) {
            Logger.e(response.raw().toString());
        } else {
            if (BelvatixNetwork.getInstance().isShowLogs()) {
                Logger.i(response.raw().toString());
            }
        }


        Response res = new Response(
                req,
                response.code(),
                response.message(),
                headers,
                body,
                response.raw().sentRequestAtMillis(),
                response.raw().receivedResponseAtMillis()
        );

        // Message priority on failure: a mapped custom code from the body wins; otherwise the HTTP
        // status is looked up; if both give empty text, the server's reason phrase from
        // response.message() stays.
        if (!response.isSuccessful()) {
            if (!getCustomErrorMessage(res)) {//没有自定义code
                String msg = ErrorCode.getInstance(context).getMessage(response.code());
                if (!TextUtils.isEmpty(msg)) {
                    res.setMessage(msg);
                }
            }
            Logger.e("response body : " + res.getBody());
        }
        return res;
    }

    /**
     * 自定义错误
     */
    private boolean getCustomErrorMessage(Response res) {
        // Returns true only when the body parses into a BelvatixError whose code maps to non-empty
        // text. A null or empty body, an unparseable body or an unmapped code all give false, so
        // generateResponse falls back to the HTTP status.
        try {
            BelvatixError error = gson.fromJson(res.getBody(), BelvatixError.class);
            if (error != null) {
                String msg = ErrorCode.getInstance(context).getMessage(error.getErrorCode());
                if (!TextUtils.isEmpty(msg)) {
                    res.setMessage(msg);

                    //应用授权过期，或者无权访问
                    if (res.getCode() == 403 || res.getCode() == 400) {
                        // The event is posted only when the status is 400 or 403 and the body code
                        // was mapped, and it carries that body code to bus subscribers.
                        LollypopEvent<NetworkEvent> event = new LollypopEvent<>(new NetworkEvent(error.getErrorCode()));
                        LollypopEventBus.post(event);
                    }
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * Copies the OkHttp request into the module's Request, keeping its URL, method, headers (one
     * value per name) and tag.
     */
    private Request generateRequest(okhttp3.Request request) {
        Map<String, String> headers = new HashMap<>();
        Set<String> strings = request.headers().names();
        for (String key : strings) {
            headers.put(key, request.headers().get(key));
        }

        String body = null;
        if (request.body() != null) {
            body = request.body().toString();
        }
        return new Request(request.url().toString(), request.method(), headers, body, request.tag());
    }

}
