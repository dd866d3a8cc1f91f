package app.base;

import android.view.View;

/** Receives a tap on a list row with the row's item (a T). */
public interface ItemActionListener<T> {
    void onItemClick(View view, Object item);
}
