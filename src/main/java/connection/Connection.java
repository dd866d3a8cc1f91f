package connection;

import okhttp3.Handshake;
import okhttp3.Protocol;

/**
 * The connection of an exchange, with what OkHttp keeps internal: whether it is multiplexed, and
 * stopping new exchanges on it.
 */
public final class Connection {
    /** The connection when it speaks HTTP/2, otherwise null. */
    public final okhttp3.Connection http2Connection;
    public final Handshake handshake;
    private final okhttp3.internal.connection.Exchange exchange;

    Connection(okhttp3.internal.connection.Exchange exchange, okhttp3.Connection connection) {
        Protocol protocol = connection.protocol();
        this.http2Connection = protocol == Protocol.HTTP_2 || protocol == Protocol.H2_PRIOR_KNOWLEDGE ? connection : null;
        this.handshake = connection.handshake();
        this.exchange = exchange;
    }

    public void noNewExchanges() {
        exchange.noNewExchangesOnConnection();
    }
}
