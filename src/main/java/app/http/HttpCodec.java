/*
 * Contract for the wire codec of one HTTP exchange. NetworkCallInterceptor calls it in order:
 * write headers, stream the body through a sink, flush and finish, then read response headers,
 * length and body source.
 */
package app.http;

import java.net.ProtocolException;

import javax.annotation.Nullable;

import connection.Connection;

import okio.Sink;
import okio.Source;

import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public interface HttpCodec {

    void cancel();

    Sink createRequestBody(Request request, long contentLength);

    void finishRequest();

    long reportedContentLength(Response response);

    void flushRequest();

    void writeRequestHeaders(Request request) throws IOException;

    @Nullable Response.Builder readResponseHeaders(boolean expectContinue) throws ProtocolException;

    Source readResponseBody(Response response);

    Connection connection();
}
