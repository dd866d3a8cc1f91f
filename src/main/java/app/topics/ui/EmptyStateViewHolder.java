/*
 * Holds the topic list's empty-state row, which binds no data.
 */
package app.topics.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyStateViewHolder extends RecyclerView.ViewHolder {
    public EmptyStateViewHolder(View view) {
        super(view);
    }
}
