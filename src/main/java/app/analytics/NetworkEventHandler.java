/*
 * Converts a NetworkEventData event into a NetworkRequest and dispatches it through AnalyticsHub,
 * wrapped in a RequestTask with 1 as its second argument.
 */
package app.analytics;

public final class NetworkEventHandler implements EventHandler {
  @Override
  public final void handle(Object event) {
    // Any other event type fails this cast with ClassCastException.
    NetworkEventData networkEventData = (NetworkEventData) event;

    // The type code is converted by common.Codes.toInt before becoming the request's first
    // argument.
    int methodType = common.Codes.toInt(networkEventData.type);
    String url = networkEventData.url;
    String httpMethod = networkEventData.httpMethod;
    String resourceType = networkEventData.resourceType;
    String transportId = networkEventData.transportId;
    String protocol = networkEventData.protocol;
    String trafficTag = networkEventData.trafficTag;
    int timeoutMs = networkEventData.timeoutMs;

    NetworkRequest networkRequest = new NetworkRequest(methodType, url, httpMethod, resourceType, transportId, protocol, trafficTag, timeoutMs);

    RequestTask requestTask = new RequestTask(networkRequest, 1);
    AnalyticsHub.getInstance().dispatch(requestTask);

    new StringBuilder().append("NetworkProvider").append(networkEventData);
  }
}
