/*
 * Builds Retrofit calls by method name at runtime. generateCall makes sure the base URL ends with
 * a slash, gets the cached OkHttpClient, builds a fresh Retrofit with three converter factories,
 * then invokes the first declared API method with the given name through the Retrofit proxy and
 * wraps the resulting Call in R2CallImpl. The OkHttpClient is built on the first call and kept on
 * the instance; later calls only push current credentials from AuthorizationManager into the
 * existing header interceptor.
 */
package com.bm.android.thermometer.network.retrofit2.impl;

import android.content.Context;

import com.bm.android.thermometer.network.basic.AuthorizationManager;
import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.IGenerator;
import com.bm.android.thermometer.network.retrofit2.Converter.BelvatixConverterFactory;
import com.bm.android.thermometer.network.retrofit2.HeadersAndQueryParamsInterceptor;
import com.bm.android.thermometer.network.retrofit2.InterceptorManager;
import com.bm.android.thermometer.network.retrofit2.QueryParamsInterceptor;
import com.google.gson.Gson;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class R2GeneratorImpl implements IGenerator {

    private OkHttpClient httpClient;
    private HeadersAndQueryParamsInterceptor headersAndQueryParamsInterceptor;

    @Override
    public <T> ICall<T> generateCall(Context context, Class api, String serverUrl, String methodName, Object... args) throws Throwable {
        if (!"/".equals(serverUrl.substring(serverUrl.length() - 1, serverUrl.length()))) {
            serverUrl = serverUrl + "/";
        }
        OkHttpClient client = getOkHttpClient(context);

        // Retrofit asks converter factories in the order added: byte[] and ResponseBody go to
        // BelvatixConverterFactory, scalar types to ScalarsConverterFactory, everything else to
        // Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .client(client)
                .addConverterFactory(BelvatixConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();

        // A new Retrofit and service proxy are created on every call; only the HTTP client is
        // reused.
        Object service = retrofit.create(api);

        // Invoke the named API method through the Retrofit proxy's handler
        InvocationHandler h = Proxy.getInvocationHandler(service);
        // Matching is by name alone, so with overloads the first match in getDeclaredMethods order
        // is used, and args must suit that method. Inherited interface methods are not searched.
        Method[] declaredMethods = api.getDeclaredMethods();
        for (Method m : declaredMethods) {
            if (m.getName().equals(methodName)) {
                // The cast assumes the API method returns a retrofit2.Call; any other return type
                // fails here.
                Call call = (Call) h.invoke(service, m, args);
                return new R2CallImpl<>(context, call);
            }
        }

        throw new NoSuchMethodError("No such method : " + methodName);
    }

    /**
     * Builds the client on first use; later calls return the same client after refreshing the
     * interceptor's credentials, so every Retrofit built by this instance shares it.
     */
    private OkHttpClient getOkHttpClient(Context context) {
        if (null == httpClient) {
            headersAndQueryParamsInterceptor = new HeadersAndQueryParamsInterceptor(
                    AuthorizationManager.getInstance(context).getServiceAccessToken(),
                    AuthorizationManager.getInstance(context).getUserId(),
                    AuthorizationManager.getInstance(context).getEncrypt(),
                    AuthorizationManager.getInstance(context).getAppKey()
            );


            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Level NONE makes this interceptor pass requests through without logging anything.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);


            QueryParamsInterceptor qpi = new QueryParamsInterceptor(context);
            // Application interceptors run in the order added: headers and query first, then
            // logging, then global params. The network interceptor sees each actual network
            // exchange. Connect times out after 10 s and reads after 20 s.
            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(headersAndQueryParamsInterceptor)//添加Header与query参数
                    .addInterceptor(loggingInterceptor)//记录日志
                    .addInterceptor(qpi)//添加全局参数
                    .addNetworkInterceptor(InterceptorManager.getInstance().getNetworkInterceptor())//网络监听
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        } else {
            // Mutates the existing interceptor instead of rebuilding the client, so later requests
            // carry the current token, user id, encrypt value and app key.
            headersAndQueryParamsInterceptor.update(AuthorizationManager.getInstance(context).getServiceAccessToken(),
                    AuthorizationManager.getInstance(context).getUserId(),
                    AuthorizationManager.getInstance(context).getEncrypt(),
                    AuthorizationManager.getInstance(context).getAppKey()
            );
        }
        return httpClient;
    }

}
