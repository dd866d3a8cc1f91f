package recycler;

import app.base.ItemActionListener;

/** The name the screens' listeners implement; the adapters hold them as ItemActionListener. */
public interface ItemClickListener<T> extends ItemActionListener<T> {
}
