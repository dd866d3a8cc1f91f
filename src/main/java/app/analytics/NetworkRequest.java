/*
 * One HTTP call's details, carried as the payload of a NETWORK RequestTask. Unlike
 * NetworkEventData, its type is a plain int, so every request has a kind code and none can be
 * null.
 */
package app.analytics;

public final class NetworkRequest {
    public final int type;
    public final String url;
    public final String httpMethod;
    public final String resourceType;
    public final String transportId;
    public final String protocol;
    public final String trafficTag;
    public final int timeoutMs;

    public NetworkRequest(int type, String url, String httpMethod, String resourceType, String transportId,
            String protocol, String trafficTag, int timeoutMs) {
        this.type = type;
        this.url = url;
        this.httpMethod = httpMethod;
        this.resourceType = resourceType;
        this.transportId = transportId;
        this.protocol = protocol;
        this.trafficTag = trafficTag;
        this.timeoutMs = timeoutMs;
    }
}
