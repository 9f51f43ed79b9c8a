/*
 * Checks over a real local HTTP server that a ConfigService built by HcxdiAPI sends its GET to the
 * path under the base URL. It also checks that the JSON reply lands in Rsp's code, msg, data and
 * serverTime.
 */
package com.melratra.api.base;

import com.melratra.api.service.ConfigService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;

/**
 * A service made by HcxdiAPI calls its path under the base URL and reads the Rsp envelope.
 */
public class HcxdiAPITest {

    @Test
    public void serviceCallsThePathUnderTheBaseUrl() throws Exception {
        // This is a one-slot array because the handler lambda can capture only effectively final
        // variables; it records the request line the server saw.
        final String[] seen = new String[1];
        // Port 0 on loopback lets the system pick a free port, which is read back below for the
        // base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            byte[] body = "{\"code\":0,\"msg\":\"ok\",\"data\":12.5,\"serverTime\":1500000000000}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // The trailing slash keeps /ucar/ in front of the service's path, as the asserted
            // request line shows.
            String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ucar/";
            ConfigService service = HcxdiAPI.getInstance(new OkHttpClient(), baseUrl)
                    .createService(ConfigService.class);

            // blockingFirst waits here for the reply. The handler sets seen before sending its
            // body, so seen is filled by the time the assertions run.
            Rsp<Double> rsp = service.arriveMiles().blockingFirst();

            assertEquals("GET /ucar/config/arriveMiles", seen[0]);
            assertEquals(0, rsp.getCode());
            assertEquals("ok", rsp.getMsg());
            assertEquals(12.5, rsp.getData(), 0);
            assertEquals(1500000000000L, rsp.getServerTime());
        } finally {
            server.stop(0);
        }
    }
}
