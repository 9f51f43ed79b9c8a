/*
 * Checks the two copies of the login that AuthManager keeps: one in memory and one in storage.
 * Each test writes through cacheAuth, wipes the in-memory field by reflection, then reads back
 * through the getters, which must now come from storage. A second part sends a request through an
 * OkHttp client. TokenInterceptor runs first there, and the last interceptor records the request
 * and answers locally without using the network.
 */
package com.melratra.ucar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.utils.okhttp.TokenInterceptor;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login AuthManager keeps, and the token header every request then carries.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    @Before
    public void loggedOut() {
        // MyUtils.context points at the Robolectric application before cacheAuth runs.
        // cacheAuth(null) then clears any login a previous test left.
        MyUtils.context = RuntimeEnvironment.getApplication();
        AuthManager.cacheAuth(null);
    }

    private static Auth login(String id, String token) {
        Auth auth = new Auth();
        auth.setId(id);
        auth.setToken(token);
        auth.setPhone("13800000000");
        AuthManager.cacheAuth(auth);
        return auth;
    }

    /** As after a restart: only what was stored is left. */
    private static void forgetMemory() throws Exception {
        // Nulls the private static auth field, so the next getter cannot use memory and has to
        // read what cacheAuth stored.
        Field field = AuthManager.class.getDeclaredField("auth");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void keepsTheLoginAcrossARestart() throws Exception {
        login("u1", "t1");
        forgetMemory();
        assertEquals("t1", AuthManager.getToken());
        assertEquals("u1", AuthManager.getId());
        assertEquals("13800000000", AuthManager.geteAuth().getPhone());
    }

    @Test
    public void keepsAChangeToTheLogin() throws Exception {
        Auth auth = login("u1", "t1");
        auth.setNickname("老王");
        // The same object is changed after caching and then cached again. Reading it after
        // forgetMemory shows the change reached storage and not only the shared object.
        AuthManager.cacheAuth(auth);
        forgetMemory();
        assertEquals("老王", AuthManager.geteAuth().getNickname());
    }

    @Test
    public void clearingForgetsTheLogin() throws Exception {
        login("u1", "t1");
        // Caching null must clear the stored copy too, or forgetMemory would bring back the old
        // login.
        AuthManager.cacheAuth(null);
        forgetMemory();
        assertNull(AuthManager.geteAuth());
        assertNull(AuthManager.getToken());
        assertNull(AuthManager.getId());
    }

    /** The request as it leaves the TokenInterceptor. */
    private static Request sent() throws IOException {
        final Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    // This interceptor returns its own 200 response with an empty JSON body and
                    // never calls chain.proceed, so the call ends here. close releases that body.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();
        client.newCall(new Request.Builder().url("http://localhost/ucar-driver/x").build()).execute().close();
        return seen[0];
    }

    @Test
    public void requestsCarryTheTokenOfTheLogin() throws IOException {
        login("u1", "t1");
        assertEquals("t1", sent().header("token"));
    }

    @Test
    public void requestsCarryNoTokenWhenLoggedOut() throws IOException {
        assertNull(sent().header("token"));
        // An Auth with no token set also gives no header at all.
        Auth noToken = new Auth();
        AuthManager.cacheAuth(noToken);
        assertNull(sent().header("token"));
    }
}
