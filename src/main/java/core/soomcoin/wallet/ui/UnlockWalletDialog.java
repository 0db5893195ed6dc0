/*
 * A password field in an alert dialog with a single OK button; on OK the typed text goes to the
 * host activity, which must implement Listener.
 */
package core.soomcoin.wallet.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.widget.EditText;

import core.soomcoin.wallet.R;

/**
 * Asks for the wallet password and hands it to the host's Listener.
 */
public class UnlockWalletDialog extends DialogFragment {
    public interface Listener {
        void onPassword(CharSequence password);
    }

    public static UnlockWalletDialog newInstance() {
        return new UnlockWalletDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText password = new EditText(getActivity());
        // The password variation masks the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return new DialogBuilder(getActivity())
                .setTitle(R.string.unlock_wallet_title)
                .setView(password)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    // The text is read at click time, so it is whatever the field holds then,
                    // possibly empty; the activity is cast only on click.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Listener) getActivity()).onPassword(password.getText().toString());
                    }
                })
                .create();
    }
}
