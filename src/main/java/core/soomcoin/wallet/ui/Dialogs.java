/*
 * Helpers for dialog fragments: closing one found by its tag, and showing a progress spinner whose
 * message is kept in the fragment arguments.
 */
package core.soomcoin.wallet.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class Dialogs {
    /** Closes the dialog shown under the tag, if any, even after the state was saved. */
    public static void dismissAllowingStateLoss(FragmentManager fm, String tag) {
        // The cast expects the tag, when found, to name a DialogFragment; an unknown tag leaves
        // the manager untouched.
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /** A spinner with a message that the user can't cancel. */
    public static class ProgressDialogFragment extends DialogFragment {
        private static final String MESSAGE = "message";

        public static void show(FragmentManager fm, String message, String tag) {
            ProgressDialogFragment dialog = new ProgressDialogFragment();
            Bundle args = new Bundle();
            // The message lives in the arguments, not a field, so a dialog recreated after
            // rotation still has it for onCreateDialog.
            args.putString(MESSAGE, message);
            dialog.setArguments(args);
            dialog.setCancelable(false);
            dialog.show(fm, tag);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getArguments().getString(MESSAGE));
            return dialog;
        }
    }
}
