package io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a report's payload as the request body, byte for byte.
 */
public class PayloadWriter {
    public void write(OutputStream out, byte[] payload) throws IOException {
        out.write(payload);
        out.flush();
    }
}
