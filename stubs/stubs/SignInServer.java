package stubs;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Plain stand-in for the sign-in service (not rebuilt here). Exchanges a code and its PKCE verifier
 * for a token, once per code; the identity check answers true for a token it issued, false for others.
 */
public final class SignInServer {
    private final Set<String> usedCodes = new HashSet<>();
    private final Set<String> issuedTokens = new HashSet<>();

    /** The response for a sign-in request, or null for any other path. */
    public synchronized MockResponse dispatch(RecordedRequest request) {
        switch (request.getRequestUrl().encodedPath()) {
            case "/api/bifrost/v1/token":
                HttpUrl form = HttpUrl.get("http://form/?" + request.getBody().readUtf8());
                String code = form.queryParameter("code");
                String verifier = form.queryParameter("code_verifier");
                if (code == null || code.isEmpty() || verifier == null || verifier.isEmpty() || !usedCodes.add(code)) {
                    return new MockResponse().setResponseCode(400).setBody("invalid_grant");
                }
                String token = UUID.randomUUID().toString();
                issuedTokens.add(token);
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"access_token\":\"" + token + "\",\"token_type\":\"Bearer\"}");
            case "/api/aid/users/self":
                String authorization = request.getHeader("Authorization");
                boolean known = authorization != null && issuedTokens.contains(authorization.replaceFirst("^Bearer ", ""));
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(known ? "true" : "false");
            default:
                return null;
        }
    }
}
