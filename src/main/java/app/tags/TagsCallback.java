package app.tags;

/**
 * The page's tag bridge: the site's scripts call onTagsChanged with the tags of the article shown.
 * A subclass added with WebView.addJavascriptInterface must mark its override with
 * android.webkit.JavascriptInterface, since the WebView looks for the annotation on the class it
 * is given.
 */
public abstract class TagsCallback {
    public TagsCallback() {
    }

    public abstract void onTagsChanged(String[] tags);
}
