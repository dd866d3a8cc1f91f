package app.http;

import java.net.ProtocolException;

import javax.annotation.Nullable;

import connection.Connection;

import io.Sink;
import io.Source;

import net.Request;
import net.Response;

import protocol.RequestWriteException;

public interface HttpCodec {

    void cancel();

    Sink createRequestBody(Request request, long contentLength);

    void finishRequest();

    long reportedContentLength(Response response);

    void flushRequest();

    void writeRequestHeaders(Request request) throws RequestWriteException;

    /**
     * May return null. Apart from this method, only writeRequestHeaders declares a checked
     * exception.
     */
    @Nullable Response.Builder readResponseHeaders(boolean expectContinue) throws ProtocolException;

    Source readResponseBody(Response response);

    Connection connection();
}
