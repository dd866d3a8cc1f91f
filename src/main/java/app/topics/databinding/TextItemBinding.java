/*
 * Holds a text row's frame and its text view, both passed in already found, so the caller does the
 * inflating.
 */
package app.topics.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

/** View binding of layout item_text. */
public final class TextItemBinding {
    public final FrameLayout root;
    public final TextView textView;

    public TextItemBinding(FrameLayout root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }
}
