package app.dialog;

/**
 * A choice among items; its listener hears the one selected.
 */
public final class SelectionDialog {
    public interface OnItemSelectedListener {
        void onItemSelected(Object selected);
    }
}
