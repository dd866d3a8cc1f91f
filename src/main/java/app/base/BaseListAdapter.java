package app.base;

import java.util.List;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose first {@link #headerOffset} rows are the subclass's own (headers, cards);
 * the items follow them. The list is diffed off the main thread.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public int headerOffset;
    public final AsyncListDiffer<T> listHelper;

    public BaseListAdapter(DiffUtil.ItemCallback<T> diffCallback, int headerOffset) {
        this.headerOffset = headerOffset;
        // The leading rows can change with the list, so the whole list is redrawn once a new one
        // is in place (see submitList) rather than row by row.
        this.listHelper = new AsyncListDiffer<>(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {}

            @Override
            public void onRemoved(int position, int count) {}

            @Override
            public void onMoved(int fromPosition, int toPosition) {}

            @Override
            public void onChanged(int position, int count, Object payload) {}
        }, new AsyncDifferConfig.Builder<>(diffCallback).build());
    }

    /** The item at an adapter position, counting the leading rows. */
    public T getItem(int position) {
        return listHelper.getCurrentList().get(position - headerOffset);
    }

    @Override
    public int getItemCount() {
        return headerOffset + listHelper.getCurrentList().size();
    }

    public void submitList(List<T> list) {
        listHelper.submitList(list, this::notifyDataSetChanged);
    }
}
