/*
 * Reads a response stream to its end and returns all of its bytes as one array.
 */
package app.analytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a response body whole, as bytes.
 */
public class ResponseReader {
    public Object parse(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at the end of the stream, so a zero-length read just loops again.
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        return body.toByteArray();
    }
}
