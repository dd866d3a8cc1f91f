/*
 * Runs one HTTP request for a report: executeRequest sets timeouts, verb and headers, writes the
 * responder's payload for method code 3, records the status and response headers, and for codes 2
 * and 3 parses the body into the responder. The ReportResponder that supplies payload, writer and
 * parser is reached by casting the listener to ResponseListenerImpl. disconnect runs after each
 * request, marking the task cancelled and closing the connection.
 */
package app.analytics;

import android.net.TrafficStats;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import io.PayloadWriter;
import util.StateUtils;

public class HttpReportTask extends NetworkTask {

    public final MultiValueMap<String, String> requestHeaders = new MultiValueMap<>();
    /**
     * Filled after the status is read; HttpURLConnection lists the status line under a null key,
     * which is skipped.
     */
    public final MultiValueMap<String, String> responseHeaders = new MultiValueMap<>();
    public final Object lock = new Object();
    /**
     * Set only by disconnect; a cancelled task skips parsing the response body.
     */
    public boolean cancelled;
    public HttpURLConnection connection;
    /**
     * When set it must be a ResponseListenerImpl, since its owner is reached by a cast; null skips
     * the payload, parsing and handleResponse.
     */
    public HttpReportTask.ResponseListener listener;
    public String url;
    /**
     * Method code: methodName maps it to a verb, code 3 sends a body and codes 2 and 3 read one.
     */
    public int method;
    public final int connectTimeout = 10000;
    public final int readTimeout = 15000;
    public final boolean followRedirects = true;
    public int responseCode = -1;
    /**
     * When set on an HTTPS connection, it is connected early so SslSupport.pin runs before any
     * body is written.
     */
    public boolean pinSsl = false;
    public final ResponseHandler responseHandler = new ResponseHandler(this);

    public final boolean isCancelled() {
        synchronized (lock) {}
        return cancelled;
    }

    public final void handleResponse() {
        if (listener == null) {
            return;
        }
        synchronized (lock) {}
        ((ResponseListenerImpl) listener).owner.onComplete();
    }

    /**
     * A second call returns at once; connection is null if opening it failed.
     */
    public final void disconnect() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Only URL construction throws out of here; later exceptions are caught, so a failure shows as
     * responseCode staying -1 when the status was never read.
     */
    public final void executeRequest() throws MalformedURLException {
        // add a scheme to the url if it has none
        if (!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() == null) {
            url = "http://" + url;
        }
        URL url = new URL(this.url);
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(methodName(method));
            connection.setInstanceFollowRedirects(followRedirects);
            connection.setDoOutput(StateUtils.matches(3, method));
            connection.setDoInput(true);
            TrafficStats.setThreadStatsTag(1234);
            for (Map.Entry<String, String> entryIter : requestHeaders.entries()) {
                connection.addRequestProperty(entryIter.getKey(), entryIter.getValue());
            }
            if (!StateUtils.matches(2, method) && !StateUtils.matches(3, method)) {
                // This replaces any Accept-Encoding taken from requestHeaders; codes 2 and 3 keep
                // whatever was set since their body is read.
                connection.setRequestProperty("Accept-Encoding", "");
            }
            if (pinSsl && connection instanceof HttpsURLConnection) {
                // Connecting first means the handshake is done when pin receives the connection.
                connection.connect();
                SslSupport.pin((HttpsURLConnection) connection);
            }
            OutputStream outstream = null;
            if (StateUtils.matches(3, method)) {
                BufferedOutputStream bufferedStream = null;
                try {
                    outstream = connection.getOutputStream();
                    bufferedStream = new BufferedOutputStream(outstream);
                    if (listener != null) {
                        synchronized (lock) {}
                        ReportResponder responder = ((ResponseListenerImpl) listener).owner;
                        byte[] payload = responder.payload;
                        PayloadWriter writer = responder.writer;
                        if (payload != null && writer != null) {
                            writer.write(bufferedStream, payload);
                        }
                    }
                } finally {
                    // Closing the buffer first flushes its bytes into the connection stream before
                    // that stream closes.
                    StringUtils.closeQuietly(bufferedStream);
                    StringUtils.closeQuietly(outstream);
                }
            }
            // Reading the status completes the request, and responseHandler is notified only once
            // responseCode holds it.
            responseCode = connection.getResponseCode();
            responseHandler.notifyResponse();

            // collect response headers
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                for (String value : header.getValue()) {
                    if (header.getKey() != null) {
                        responseHeaders.add(header.getKey(), value);
                    }
                }
            }
            if (StateUtils.matches(2, method) || StateUtils.matches(3, method)) {
                InputStream instream = null;
                BufferedInputStream bufferedStream = null;
                try {
                    // Only 200 reads getInputStream; any other status, for example 404, reads
                    // getErrorStream so its body still reaches the parser.
                    instream = (responseCode == HttpURLConnection.HTTP_OK)
                                       ? connection.getInputStream()
                                       : connection.getErrorStream();
                    bufferedStream = new BufferedInputStream(instream);
                    if (listener != null && !isCancelled()) {
                        ReportResponder responder = ((ResponseListenerImpl) listener).owner;
                        ResponseReader reader = responder.parser;
                        if (reader != null) {
                            responder.responseBody = reader.parse(bufferedStream);
                        }
                    }
                } finally {
                    StringUtils.closeQuietly(bufferedStream);
                    StringUtils.closeQuietly(instream);
                }
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        } finally {
            disconnect();
        }
    }

    /**
     * The HTTP verb of a method code (2 GET, 3 POST, 4 PUT, 5 DELETE, 6 HEAD); null for 1, which names
     * none.
     */
    public static String methodName(int method) {
        // For example index 1 gives label 5, GET; unset indices hold 0 and give null.
        switch (ResponseStateMap.indices[StateUtils.toIndex(method)]) {
            case 1:
                return "POST";
            case 2:
                return "PUT";
            case 3:
                return "DELETE";
            case 4:
                return "HEAD";
            case 5:
                return "GET";
            default:
                return null;
        }
    }

    public interface ResponseListener {

    }
}
