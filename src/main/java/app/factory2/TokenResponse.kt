/*
 * Holds an access token and its type from a token exchange.
 */
package app.factory2

data class TokenResponse(val access_token: String, val token_type: String) {

    override fun toString(): String {
        return "TokenModel(access_token=$access_token, token_type=$token_type)"
    }
}
