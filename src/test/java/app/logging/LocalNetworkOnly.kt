package app.logging

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * For tests that start Firebase or Flurry: URL connections to any host but this machine go to a
 * closed local port, so nothing reaches the internet. Local servers (MockWebServer) stay reachable.
 */
object LocalNetworkOnly : ProxySelector() {
    private val refused = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 1)))
    private val loopback = InetAddress.getByName("localhost")
    private val localNames = setOf("localhost", loopback.hostName, loopback.canonicalHostName)

    @JvmStatic
    fun install() = setDefault(this)

    override fun select(uri: URI): List<Proxy> = if (isLocal(uri.host ?: "")) listOf(Proxy.NO_PROXY) else refused

    /** Names are compared, not looked up; only address literals are parsed (no DNS query). */
    private fun isLocal(host: String): Boolean {
        val bare = host.removePrefix("[").removeSuffix("]")
        val literal = bare.contains(':') || bare.matches(Regex("[0-9.]+"))
        return bare in localNames || (literal && InetAddress.getByName(bare).isLoopbackAddress)
    }

    override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {}
}
