package app.logging

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * For tests that start Firebase or Flurry: URL connections to any host but this machine go to a
 * closed local port, so nothing reaches the internet.
 */
object LocalNetworkOnly : ProxySelector() {
    private val refused = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 1)))

    @JvmStatic
    fun install() = setDefault(this)

    override fun select(uri: URI): List<Proxy> =
        if (uri.host == "localhost" || uri.host == "127.0.0.1") listOf(Proxy.NO_PROXY) else refused

    override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {}
}
