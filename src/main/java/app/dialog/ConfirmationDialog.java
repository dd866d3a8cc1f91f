/*
 * Shows an alert dialog built from resource ids read out of its arguments under the keys title,
 * icon, message, button_yes_text and button_no_text. Because requireArguments is used, the
 * fragment must be given a Bundle before it is shown.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A yes/no dialog: title, icon, message and the two button texts are resource ids in its
 * arguments; yes calls {@link #onConfirmListener}.
 */
public final class ConfirmationDialog extends DialogFragment {
    public static final Companion Companion = new Companion();

    public OnConfirmListener onConfirmListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getInt("title"))
                .setIcon(args.getInt("icon"))
                .setMessage(args.getInt("message"))
                .setPositiveButton(args.getInt("button_yes_text"), (dialog, which) -> {
                    // With no listener set, yes only closes the dialog, as no always does.
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm();
                    }
                })
                .setNegativeButton(args.getInt("button_no_text"), null)
                .create();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static final class Companion {
    }
}
