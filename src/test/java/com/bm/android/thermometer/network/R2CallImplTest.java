package com.bm.android.thermometer.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.belvatix.be.model.AppFlag;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.event.OnEventBackground;
import com.bm.android.thermometer.network.basic.AuthorizationManager;
import com.bm.android.thermometer.network.basic.BelvatixNetwork;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.NetworkEvent;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.network.retrofit2.impl.R2GeneratorImpl;
import com.bm.android.thermometer.statistics.network.Interceptor;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

@RunWith(RobolectricTestRunner.class)
public class R2CallImplTest {
    interface UserApi {
        @GET("user/{user_id}")
        Call<User> getUser(@Path("user_id") int userId);
    }

    static class User {
        int id;
        String name;
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private HttpServer server;
    private volatile String userIdHeader;
    private final BlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
    private final OnEventBackground listener = new OnEventBackground() {
        @Override
        public void onReceived(LollypopEvent event) {
            if (event.getEvent() instanceof NetworkEvent) {
                codes.add(((NetworkEvent) event.getEvent()).getCode());
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/user/", exchange -> {
            userIdHeader = exchange.getRequestHeaders().getFirst("user_id");
            boolean known = exchange.getRequestURI().getPath().endsWith("/7");
            byte[] body = (known ? "{\"id\":7,\"name\":\"Ann\"}" : "{\"errorCode\":10008}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(known ? 200 : 400, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        RestServerAPI.HOST = "http://localhost:" + server.getAddress().getPort();
        BelvatixNetwork.getInstance().initialize(context, new Interceptor(), AppFlag.BON_BABY);
        AuthorizationManager.getInstance(context).setUserId(context, 7);
    }

    @After
    public void tearDown() {
        LollypopEventBus.unregister(listener);
        server.stop(0);
    }

    /** Returns {body or null, Response} as the app's callback receives them. */
    private Object[] call(int userId) throws Throwable {
        new R2GeneratorImpl().<User>generateCall(context, UserApi.class, RestServerAPI.HOST, "getUser", userId)
                .enqueue(new ICallback<User>() {
                    @Override
                    public void onResponse(User body, Response response) {
                        results.add(new Object[]{body, response});
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        results.add(t);
                    }
                });
        Object result = results.poll(10, TimeUnit.SECONDS);
        if (result instanceof Throwable) {
            throw (Throwable) result;
        }
        return (Object[]) result;
    }

    @Test
    public void successfulJsonReachesOnResponseAsBean() throws Throwable {
        Object[] result = call(7);
        assertEquals("Ann", ((User) result[0]).name);
        assertTrue(((Response) result[1]).isSuccessful());
        assertEquals("7", userIdHeader);
    }

    @Test
    public void knownErrorCodePostsNetworkEventAndSetsMessage() throws Throwable {
        LollypopEventBus.register(listener);
        Object[] result = call(8);
        assertNull(result[0]);
        Response response = (Response) result[1];
        assertFalse(response.isSuccessful());
        assertEquals(400, response.getCode());
        assertEquals(context.getString(R.string.network_error_10008), response.getMessage());
        assertEquals(Integer.valueOf(10008), codes.poll(10, TimeUnit.SECONDS));
    }
}
