package connection;

import java.io.IOException;
import java.net.ProtocolException;

import app.http.HttpCodec;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.http.RealInterceptorChain;

import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Sink;
import okio.Source;

/**
 * The exchange of a network interceptor's chain: OkHttp's own, with the members OkHttp keeps
 * private or internal (its codec, call, duplex flag and failure tracking).
 */
public final class Exchange {
    private final okhttp3.internal.connection.Exchange exchange;
    private final Connection connection;
    public final HttpCodec codec = new Codec();
    public final EventListener eventListener;
    public final Call call = new Call();
    public boolean isDuplex;

    private Exchange(okhttp3.internal.connection.Exchange exchange, okhttp3.Connection connection) {
        this.exchange = exchange;
        this.connection = new Connection(exchange, connection);
        this.eventListener = exchange.getEventListener$okhttp();
    }

    /** Null for a chain without an exchange, as an application interceptor's. */
    public static Exchange of(Interceptor.Chain chain) {
        okhttp3.internal.connection.Exchange exchange =
                chain instanceof RealInterceptorChain ? ((RealInterceptorChain) chain).getExchange$okhttp() : null;
        return exchange == null ? null : new Exchange(exchange, chain.connection());
    }

    public Connection connection() {
        return connection;
    }

    public Response.Builder readResponseHeaders(boolean expectContinue) throws IOException {
        return exchange.readResponseHeaders(expectContinue);
    }

    /** OkHttp's exchange has already recorded the failure, in the method that threw it. */
    public void trackFailure(IOException e) {
    }

    public static final class Call {
        public void messageDone(Exchange exchange, boolean requestDone, boolean responseDone, IOException e) {
            exchange.exchange.getCall$okhttp().messageDone$okhttp(exchange.exchange, requestDone, responseDone, e);
        }
    }

    /** OkHttp's exchange already counts and completes the body it hands out; this one passes it on. */
    public final class RequestBodySink extends ForwardingSink {
        public RequestBodySink(Sink delegate, long contentLength) {
            super(delegate);
        }
    }

    /** OkHttp's exchange already counts and completes the body it hands out; this one passes it on. */
    public final class ResponseBodySource extends ForwardingSource {
        public ResponseBodySource(Source delegate, long contentLength) {
            super(delegate);
        }
    }

    /**
     * Each step goes through OkHttp's exchange, which keeps its codec private. Its IOExceptions
     * pass undeclared, as NetworkCallInterceptor expects of a codec.
     */
    private final class Codec implements HttpCodec {
        @Override
        public void cancel() {
            exchange.cancel();
        }

        @Override
        public Sink createRequestBody(Request request, long contentLength) {
            try {
                return exchange.createRequestBody(request, isDuplex);
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }

        @Override
        public void finishRequest() {
            try {
                exchange.finishRequest();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }

        // The length the headers declare, -1 when they declare none.
        @Override
        public long reportedContentLength(Response response) {
            return Util.headersContentLength(response);
        }

        @Override
        public void flushRequest() {
            try {
                exchange.flushRequest();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }

        @Override
        public void writeRequestHeaders(Request request) throws IOException {
            exchange.writeRequestHeaders(request);
        }

        @Override
        public Response.Builder readResponseHeaders(boolean expectContinue) throws ProtocolException {
            try {
                return exchange.readResponseHeaders(expectContinue);
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }

        @Override
        public Source readResponseBody(Response response) {
            try {
                return exchange.openResponseBody(response).source();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }

        @Override
        public Connection connection() {
            return connection;
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
