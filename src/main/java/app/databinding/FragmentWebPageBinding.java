/*
 * Binds the views of the fragment_web_page layout: inflate builds the layout and passes its root
 * to bind. bind looks up the web view, the swipe-refresh layout and the coordinator layout by id
 * and keeps them, with the root, in final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import no.bondebladet.emagasin.R;

/**
 * View binding of layout fragment_web_page, written by hand as the view binding generator would
 * write it (Maven has no generator).
 */
public final class FragmentWebPageBinding {
    public final View root;
    public final WebView webView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final CoordinatorLayout container;

    private FragmentWebPageBinding(View root, WebView webView, SwipeRefreshLayout swipeRefreshLayout,
            CoordinatorLayout container) {
        this.root = root;
        this.webView = webView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.container = container;
    }

    public View getRoot() {
        return root;
    }

    public static FragmentWebPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false so that its own root comes back rather
        // than the parent, while the parent still supplies the layout params. The root is then
        // added by hand, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_web_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWebPageBinding bind(View root) {
        WebView webView = root.findViewById(R.id.webView);
        SwipeRefreshLayout swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        CoordinatorLayout container = root.findViewById(R.id.container);
        // All three views are required, so a layout missing any one of them fails here at once
        // rather than at first use.
        if (webView == null || swipeRefreshLayout == null || container == null) {
            throw new NullPointerException("Missing required view in fragment_web_page");
        }
        return new FragmentWebPageBinding(root, webView, swipeRefreshLayout, container);
    }
}
