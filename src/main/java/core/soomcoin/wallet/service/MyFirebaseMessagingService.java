/*
 * Logs the "json" entry from the data payload of each received Firebase message.
 */
package core.soomcoin.wallet.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        //데이터 수신!!
        String data = remoteMessage.getData().get("json");
        Log.e("KKU_로그:: ", "값을 받았다!!" + data);
    }
}
