package com.fenrevio.touchsmartpanel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrevio.touchsmartpanel.model.RespostaWebService;
import com.fenrevio.touchsmartpanel.util.UtilGson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** A server on 127.0.0.1 answering RespostaWebService JSON, and a wait that runs the main looper. */
final class TestSupport {

    private TestSupport() {
    }

    static HttpServer serve(int port, String path, Function<String, String> reply) throws IOException {
        // Port 0 binds a free port, which the caller reads from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(path, exchange -> {
            // reply gets only the path, without the query, so the tests take their key from its
            // last segment.
            byte[] body = reply.apply(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is in UTF-8 bytes, not chars, so replies with accents such as "não" still
            // send a complete body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String resposta(int codStatus, String mensagem, String detalhes) {
        RespostaWebService resposta = new RespostaWebService();
        resposta.setCodStatus(codStatus);
        resposta.setMensagem(mensagem);
        resposta.setDetalhes(detalhes);
        // Going through UtilGson gives the same field names and null handling that the app uses to
        // read a reply.
        return UtilGson.defGson().toJson(resposta);
    }

    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // A 40-second limit leaves time for real network round trips before the test fails.
        long deadline = System.currentTimeMillis() + 40_000;
        while (System.currentTimeMillis() < deadline) {
            // Runs whatever is posted to the main thread, such as runOnUiThread bodies and toasts,
            // before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting until " + what);
    }
}
