package stubs;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Plain stand-in for the push registration API: accepts a registration posted for a publication
 * and keeps what it was sent (the publication and the JSON body), in order.
 */
public final class PushRegistrationServer {
    private static final String PREFIX = "/push/v1/publications/";
    private static final String SUFFIX = "/registrations";

    /** One registration as received. */
    public static final class Registration {
        public final String publication;
        public final String body;

        Registration(String publication, String body) {
            this.publication = publication;
            this.body = body;
        }
    }

    private final List<Registration> registrations = new ArrayList<>();

    /** The response for a push registration request, or null for any other path. */
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (!path.startsWith(PREFIX) || !path.endsWith(SUFFIX) || path.length() <= PREFIX.length() + SUFFIX.length()) {
            return null;
        }
        if (!"POST".equals(request.getMethod())) {
            return new MockResponse().setResponseCode(405);
        }
        String publication = path.substring(PREFIX.length(), path.length() - SUFFIX.length());
        registrations.add(new Registration(publication, request.getBody().readUtf8()));
        notifyAll();
        return new MockResponse().setResponseCode(201);
    }

    /** The registrations received so far. */
    public synchronized List<Registration> registrations() {
        return new ArrayList<>(registrations);
    }

    /** Waits up to timeoutMillis for at least count registrations; returns those received. */
    public synchronized List<Registration> awaitRegistrations(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (registrations.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return registrations();
    }
}
