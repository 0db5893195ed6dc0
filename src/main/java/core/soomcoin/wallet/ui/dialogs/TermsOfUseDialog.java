/*
 * Shows a terms-of-use dialog that cannot be cancelled and reports the user's choice to the host
 * Context when that Context implements Listener. onAttach captures the listener before
 * onCreateDialog builds the buttons. With a listener the dialog offers agree and disagree; without
 * one it shows a single button with no handler.
 */
package core.soomcoin.wallet.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import core.soomcoin.wallet.ui.DialogBuilder;

public class TermsOfUseDialog extends DialogFragment {
    private Listener listener;
    public interface Listener {
        void onTermsAgree();
        void onTermsDisagree();
    }
    /**
     * A null bundle selects the first message; any bundle, even an empty one, selects the second.
     */
    public static DialogFragment newInstance(Bundle args) {
        DialogFragment dialog = new TermsOfUseDialog();
        dialog.setArguments(args);
        dialog.setCancelable(false);
        return dialog;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context does not implement Listener, listener stays null and the dialog shows
        // only one button.
        if (context instanceof Listener) {
            this.listener = (Listener)context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setTitle(2131230920);
        if(getArguments() == null){
            builder.setMessage(2131231004);
        } else {
            builder.setMessage(2131230998);
        }

        if(this.listener != null) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The listener is checked again when the click happens, not only when the
                    // dialog is built.
                    if(TermsOfUseDialog.this.listener != null){
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                TermsOfUseDialog.this.listener.onTermsAgree();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                TermsOfUseDialog.this.listener.onTermsDisagree();
                                break;
                            default://BUTTON_NEUTRAL
                                break;
                        }
                    }
                    // dismissAllowingStateLoss avoids the IllegalStateException that dismiss
                    // throws after the host has saved its state.
                    TermsOfUseDialog.this.dismissAllowingStateLoss();
                }
            };

            builder.setNegativeButton(2131230768, onClickListener);
            builder.setPositiveButton(2131230764, onClickListener);
        } else {
            builder.setPositiveButton(2131230771, null);
        }
        return builder.create();
    }
}
