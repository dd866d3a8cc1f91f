/*
 * Tests NetworkCallInterceptor as the last link of a hand-built OkHttp chain, where it writes the
 * request and reads the response itself. One MockWebServer serves three queued responses in order:
 * a plain body, a body after an Expect: 100-continue handshake, and a 204 carrying a body, which
 * ends in a ProtocolException.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.connection.ConnectInterceptor;
import okhttp3.internal.connection.RealCall;
import okhttp3.internal.http.BridgeInterceptor;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.internal.http.RetryAndFollowUpInterceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Test;

public class NetworkCallInterceptorTest {
    private final MockWebServer server = new MockWebServer();
    private final OkHttpClient client = new OkHttpClient();

    @After
    public void shutdown() throws IOException {
        server.shutdown();
    }

    // OkHttp's chain for a call, with NetworkCallInterceptor last in place of OkHttp's own; a
    // network interceptor added to the client must call proceed(), which this one does not.
    private Response execute(Request request) throws IOException {
        // The cast is needed because RealInterceptorChain takes OkHttp's internal RealCall.
        RealCall call = (RealCall) client.newCall(request);
        // Same order as OkHttp's own chain: retries and follow-ups, default headers and cookies,
        // the connection, then the exchange.
        List<okhttp3.Interceptor> interceptors = List.of(new RetryAndFollowUpInterceptor(client),
                new BridgeInterceptor(client.cookieJar()), ConnectInterceptor.INSTANCE, new NetworkCallInterceptor(false));
        // Index 0 starts at the first interceptor, the exchange stays null until
        // ConnectInterceptor opens one, and the three values are connect, read and write timeouts
        // in milliseconds.
        return new RealInterceptorChain(call, interceptors, 0, null, request, 10_000, 10_000, 10_000).proceed(request);
    }

    @Test
    public void writesRequestsAndReadsResponses() throws Exception {
        server.enqueue(new MockResponse().setBody("front page"));
        // EXPECT_CONTINUE makes the server send 100 Continue before it reads the body, so the
        // interceptor waits for that before writing the body and then reads the final 200.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.EXPECT_CONTINUE).setBody("saved"));
        server.enqueue(new MockResponse().setResponseCode(204).setBody("x"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);

        try (Response response = execute(new Request.Builder().url(server.url("/")).build())) {
            assertEquals("front page", response.body().string());
        }
        Request post = new Request.Builder().url(server.url("/topics")).header("Expect", "100-continue")
                .post(RequestBody.create("sport", null)).build();
        try (Response response = execute(post)) {
            assertEquals(200, response.code());
            assertEquals("saved", response.body().string());
        }
        // Requests are taken in arrival order: the GET, then the POST whose body arrived intact.
        assertEquals("GET", server.takeRequest().getMethod());
        assertEquals("sport", server.takeRequest().getBody().readUtf8());

        ProtocolException e = assertThrows(ProtocolException.class,
                () -> execute(new Request.Builder().url(server.url("/empty")).build()));
        // The length of 1 comes from the one-byte body queued with the 204.
        assertEquals("HTTP 204 had non-zero Content-Length: 1", e.getMessage());
    }
}
