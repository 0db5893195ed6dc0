/*
 * Posts a single status-bar notification about a received amount, and tapping it brings
 * WalletActivity forward. Every call reuses notification id 0, so a newer notice replaces the one
 * still shown.
 */
package core.soomcoin.wallet.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.ui.WalletActivity;

public class NotificationManager {
    private static android.app.NotificationManager getManager(Context context) {
        return (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void sendNotification(Context context,String immediateBlock, String price, String refund) {
        Intent intent = WalletActivity.newIntent(context);
        // These flags reuse a running WalletActivity and clear anything above it, instead of
        // stacking a new copy on each tap.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // Request code 0 with FLAG_UPDATE_CURRENT keeps one shared PendingIntent whose extras are
        // updated to the latest intent.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Log.e("DEV_로그:: ", "받은 적립금 " + price);

        // The text is formatted from price and refund, and setAutoCancel removes the notice once
        // it is tapped.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(Constants.getResString(2131230857)) //타이틀 텍스트
                .setContentText(Constants.getResString(2131230856, price, refund)) //컨텐츠 텍스트
                .setSmallIcon(getSmallIcon())
                .setContentIntent(mPendingIntent)
                .setAutoCancel(true);
        getManager(context).notify(0, mBuilder.build());
    }

    private static int getSmallIcon() {
        // small status bar icon
        return 2130903040;
    }

}
