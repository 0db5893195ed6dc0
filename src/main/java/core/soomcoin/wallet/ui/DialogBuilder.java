/*
 * Builds exactly as the platform AlertDialog.Builder does, adding no behaviour of its own.
 */
package core.soomcoin.wallet.ui;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's alert dialogs.
 */
public class DialogBuilder extends AlertDialog.Builder {
    public DialogBuilder(Context context) {
        super(context);
    }
}
