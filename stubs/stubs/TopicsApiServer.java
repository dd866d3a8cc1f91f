package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the topics API server (it cannot be had here). Serves the topics and the articles
 * of given topic ids from the data file topics-data.json, as the app's TopicsApi asks for them.
 */
public final class TopicsApiServer {
    private final JsonObject data;

    public TopicsApiServer() {
        this.data = JsonParser.parseReader(new InputStreamReader(
                TopicsApiServer.class.getResourceAsStream("/topics-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The response for a request under /topics or /articles, or null for any other path. */
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (!path.equals("/topics") && !path.equals("/articles")) {
            return null;
        }
        if (request.getHeader("X-Api-Key") == null || url.queryParameter("brand") == null) {
            return new MockResponse().setResponseCode(401).setBody("missing key or brand");
        }
        switch (path) {
            case "/topics":
                return json(data.getAsJsonArray("topics"));
            case "/articles":
                String topics = url.queryParameter("topics");
                if (topics == null) {
                    return new MockResponse().setResponseCode(400).setBody("missing topics");
                }
                List<String> ids = Arrays.asList(topics.split(","));
                JsonArray articles = new JsonArray();
                for (JsonElement article : data.getAsJsonArray("articles")) {
                    String topicId = article.getAsJsonObject().getAsJsonObject("selectedSubscriptionTopic").get("id").getAsString();
                    if (ids.contains(topicId)) {
                        articles.add(article);
                    }
                }
                return json(articles);
            default:
                return null;
        }
    }

    private static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }
}
