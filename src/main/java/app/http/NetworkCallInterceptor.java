/*
 * Final interceptor step that performs the network exchange itself and builds the response without
 * calling chain.proceed. It writes headers, writes the body unless an "Expect: 100-continue" reply
 * already gave a final response, and finishes the request. It then reads headers, skipping one
 * interim 100, attaches a body source, and applies connection-close and 204/205 checks. Codec
 * write failures are passed to exchange.trackFailure before rethrow, and every throwable leaves
 * through sneakyThrow, so checked IOExceptions escape although intercept declares none.
 */
package app.http;

import java.io.IOException;
import java.net.ProtocolException;

import connection.Exchange;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Sink;
import okio.Source;
import okio.Okio;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okhttp3.internal.http.HttpMethod;
import okhttp3.internal.http.RealResponseBody;

import okhttp3.internal.Util;

public final class NetworkCallInterceptor implements Interceptor {

  /**
   * When true, a 101 response gets an empty body instead of a stream read from the codec.
   */
  public final boolean forWebSocket;

  public NetworkCallInterceptor(boolean forWebSocket) {
    this.forWebSocket = forWebSocket;
  }

  @Override public final Response intercept(Chain chain) {
    try {
      Exchange exchange = Exchange.of(chain);
      // A missing exchange becomes IllegalStateException, which the outer catch rethrows
      // unchanged.
      if (exchange == null) {
        throw new IllegalStateException();
      }
      HttpCodec codec = exchange.codec;
      EventListener eventListener = exchange.eventListener;
      Request request = chain.request();
      // Taken before the headers are written, so sentRequestAtMillis covers the whole request
      // write.
      long sentRequestMillis = System.currentTimeMillis();
      boolean invokeStartEvent = true;
      try {
        eventListener.getClass();
        codec.writeRequestHeaders(request);
      } catch (IOException e) {
        eventListener.getClass();
        // Recorded on the exchange before rethrowing so the failure is known beyond this call.
        exchange.trackFailure(e);
        throw e;
      }
      Response.Builder responseBuilder = null;
      // A body is sent only when the method permits one and the request has one; otherwise the
      // request side is marked done at once.
      if (HttpMethod.permitsRequestBody(request.method()) && request.body() != null) {
        // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
        // Continue" response before transmitting the request body. If we don't get that, return
        // what we did get (such as a 4xx response) without ever transmitting the request body.
        if ("100-continue".equalsIgnoreCase(request.header("Expect"))) {
          try {
            // The codec may throw IOException without declaring it.
            if (false) {
              throw new IOException();
            }
            codec.flushRequest();
          } catch (IOException e) {
            eventListener.getClass();
            exchange.trackFailure(e);
            throw e;
          }
          eventListener.getClass();
          // Cleared so the later check skips that step on this path, where headers are read
          // immediately.
          invokeStartEvent = false;
          // A null builder here means the body is written next; a non-null builder skips the body
          // and is used as the response.
          responseBuilder = exchange.readResponseHeaders(true);
        }

        // Create the request body.
        if (responseBuilder == null) {
          // Cleared before writing, so this body is sent in full before the response is read.
          exchange.isDuplex = false;
          RequestBody requestBody = request.body();
          long contentLength = requestBody.contentLength();
          eventListener.getClass();
          Sink body = codec.createRequestBody(request, contentLength);
          // Wrapped with the declared length in the exchange's sink; closing the buffered sink
          // pushes the remaining bytes to the codec.
          Sink sink = exchange.new RequestBodySink(body, contentLength);
          BufferedSink bufferedRequestBody = Okio.buffer(sink);
          requestBody.writeTo(bufferedRequestBody);
          bufferedRequestBody.close();
        } else {
          // Keep the connection from being reused unless it is multiplexed.
          exchange.call.messageDone(exchange, true, false, null);
          if (!(exchange.connection().http2Connection != null)) {
            codec.connection().noNewExchanges();
          }
        }
      } else {
        // No body will be written, so the request side is reported done straight away.
        exchange.call.messageDone(exchange, true, false, null);
      }

      try {
        // The codec may throw IOException without declaring it.
        if (false) {
          throw new IOException();
        }
        // Runs on every path, whether a body was written, skipped, or never allowed.
        codec.finishRequest();
      } catch (IOException e) {
        eventListener.getClass();
        exchange.trackFailure(e);
        throw e;
      }

      if (invokeStartEvent) {
        eventListener.getClass();
      }

      if (responseBuilder == null) {
        // Reads headers now unless the 100-continue path already produced a builder.
        responseBuilder = exchange.readResponseHeaders(false);
      }
      responseBuilder.request(request);
      responseBuilder.handshake(exchange.connection().handshake);
      responseBuilder.sentRequestAtMillis(sentRequestMillis);
      responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());
      Response response = responseBuilder.build();
      int code = response.code();

      // Example: the server sends 100 then 200; the first build has code 100, so headers are read
      // again and the 200 response replaces it. Only one interim 100 is skipped.
      if (code == 100) {
        responseBuilder = exchange.readResponseHeaders(false);
        responseBuilder.request(request);
        responseBuilder.handshake(exchange.connection().handshake);
        responseBuilder.sentRequestAtMillis(sentRequestMillis);
        responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());
        response = responseBuilder.build();
        code = response.code();
      }

      eventListener.getClass();

      // Example: forWebSocket true with code 101 yields Util.EMPTY_RESPONSE as body; forWebSocket
      // false with 101 takes the normal body path.
      if (forWebSocket && code == 101) {
        // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
        Response.Builder builder = response.newBuilder();
        builder.body(Util.EMPTY_RESPONSE);
        response = builder.build();
      } else {
        Response.Builder builder = response.newBuilder();
        RealResponseBody body;
        try {
          // The codec may throw IOException without declaring it.
          if (false) {
            throw new IOException();
          }
          String contentType = response.header("Content-Type");
          // The codec's reported length both bounds the ResponseBodySource and becomes the length
          // of RealResponseBody.
          long contentLength = codec.reportedContentLength(response);
          Source source = codec.readResponseBody(response);
          Exchange.ResponseBodySource bodySource = exchange.new ResponseBodySource(source, contentLength);
          BufferedSource bufferedSource = Okio.buffer(bodySource);
          body = new RealResponseBody(contentType, contentLength, bufferedSource);
        } catch (IOException e) {
          exchange.trackFailure(e);
          throw e;
        }
        builder.body(body);
        response = builder.build();
      }

      // "close" on either the request or the response stops new exchanges on this connection; the
      // response is still returned.
      if ("close".equalsIgnoreCase(response.request().header("Connection"))
          || "close".equalsIgnoreCase(response.header("Connection"))) {
        codec.connection().noNewExchanges();
      }

      // Example: a 204 with length 10 throws ProtocolException; a length of 0 or -1 (unknown)
      // passes.
      if ((code == 204 || code == 205) && response.body().contentLength() > 0) {
        throw new ProtocolException(
            "HTTP " + code + " had non-zero Content-Length: " + response.body().contentLength());
      }

      return response;
    } catch (Throwable thrown) {
      // sneakyThrow never returns; throwing its result only satisfies the compiler, and the
      // original throwable propagates with its type intact.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so no ClassCastException occurs and checked exceptions
    // pass through undeclared.
    throw (T) thrown;
  }
}
