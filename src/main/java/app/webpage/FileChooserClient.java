package app.webpage;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

/**
 * Custom WebChromeClient to support <input type="file"> file selection in WebView
 */
public final class FileChooserClient extends WebChromeClient {

    public static final Companion Companion = new Companion();

    public final Fragment fragment;
    public ValueCallback<Uri[]> filePathCallback;

    public FileChooserClient(Fragment fragment) {
        super();
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }

    /**
     * Launches a file chooser using ACTION_GET_CONTENT when a web page
     * triggers an <input type="file"> element.
     */
    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(filePathCallback, "filePathCallback");
        Intrinsics.checkNotNullParameter(fileChooserParams, "fileChooserParams");
        // Kept so the activity result can be delivered. Returning true commits to calling this
        // callback exactly once, with null on cancel.
        this.filePathCallback = filePathCallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        // Limits results to content that can be opened as a stream.
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.MIME_TYPES", fileChooserParams.getAcceptTypes());
        // The result arrives in the fragment's onActivityResult with request code 106. The
        // handling code must check that same value.
        this.fragment.startActivityForResult(intent, 106);
        return true;
    }

    /**
     * Hands the chooser's result to the page: the chosen file's Uri, or null when the chooser was
     * cancelled or gave nothing. Results of other requests are left alone.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 106 || this.filePathCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                int count = data.getClipData().getItemCount();
                result = new Uri[count];
                for (int i = 0; i < count; i++) {
                    result[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        this.filePathCallback.onReceiveValue(result);
        this.filePathCallback = null;
    }

    public static final class Companion {
    }
}
