/*
 * Holds a plain text row's binding; setting the text is left to whoever binds the row.
 */
package app.topics.viewholders;

import app.base.BaseViewHolder;
import app.topics.databinding.TextItemBinding;

/** A row of plain text. */
public final class TextViewHolder extends BaseViewHolder<String> {
    public final TextItemBinding binding;

    public TextViewHolder(TextItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
