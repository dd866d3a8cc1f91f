package app.analytics;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Certificate pinning: a connection passes when one certificate of its server's chain has a public key
 * whose SHA-256 digest (Base64) is among the pins.
 */
public final class SslSupport {
    public static final Set<String> pins = new HashSet<>();

    public static void pin(HttpsURLConnection connection) throws SSLPeerUnverifiedException {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            for (Certificate certificate : connection.getServerCertificates()) {
                byte[] digest = sha256.digest(certificate.getPublicKey().getEncoded());
                if (pins.contains(Base64.encodeToString(digest, Base64.NO_WRAP))) {
                    return;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        throw new SSLPeerUnverifiedException("No pinned key in the chain of " + connection.getURL().getHost());
    }
}
