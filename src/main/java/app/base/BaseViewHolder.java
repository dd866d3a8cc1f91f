package app.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row holder that keeps the item it shows. */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public T item;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
