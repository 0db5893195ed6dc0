package core.soomcoin.wallet;

import android.content.Context;

import com.soomcoin.core.wallet.AbstractAddress;

/**
 * The labels the user gave to addresses, kept in the app's address book preferences.
 */
public class AddressBookProvider {
    static final String PREFS_NAME = "address_book";

    /** The label stored for the address, or null. */
    public static String resolveLabel(Context context, AbstractAddress address) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(address.toString(), null);
    }
}
