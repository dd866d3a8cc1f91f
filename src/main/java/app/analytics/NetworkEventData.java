package app.analytics;

/**
 * One HTTP call as the app saw it. type is its kind code, or null when it has none.
 */
public final class NetworkEventData {
    public final Integer type;
    public final String url;
    public final String httpMethod;
    public final String resourceType;
    public final String transportId;
    public final String protocol;
    public final String trafficTag;
    public final int timeoutMs;

    public NetworkEventData(Integer type, String url, String httpMethod, String resourceType, String transportId,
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

    @Override
    public String toString() {
        return "NetworkEventData(" + type + ", " + httpMethod + " " + url + ")";
    }
}
