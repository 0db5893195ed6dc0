package core.soomcoin.wallet.util;

import android.content.Context;
import android.content.Intent;

public class UiUtils {
    /** The text without any whitespace. */
    public static String noSpaseString(String text) {
        return text.replaceAll("\\s", "");
    }

    /** Offers the text to the apps that can send it. */
    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
