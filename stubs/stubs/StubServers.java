package stubs;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Starts the stand-in servers on 127.0.0.1 (one port serves them all) and points the app's API
 * hosts at them through the build config's app.api.host setting.
 */
public final class StubServers {
    public final MockWebServer server = new MockWebServer();
    public final TopicsApiServer topics = new TopicsApiServer();
    public final SignInServer signIn = new SignInServer();
    public final PushRegistrationServer push = new PushRegistrationServer();

    public StubServers start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = topics.dispatch(request);
                if (response == null) {
                    response = signIn.dispatch(request);
                }
                if (response == null) {
                    response = push.dispatch(request);
                }
                return response != null ? response : new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system choose a free port, so the URL for app.api.host is known only
        // after start.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("app.api.host", server.url("/").toString());
        return this;
    }

    public void stop() throws IOException {
        System.clearProperty("app.api.host");
        server.shutdown();
    }
}
