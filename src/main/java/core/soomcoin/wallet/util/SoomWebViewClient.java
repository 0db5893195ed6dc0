/*
 * Sends every link clicked in a WebView to an outside app through ACTION_VIEW instead of loading
 * it in the view. Each overload checks the API level, so only one of them launches per click. Both
 * route through startActivity, which turns a missing handler into a toast.
 */
package core.soomcoin.wallet.util;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import core.soomcoin.wallet.R;

public class SoomWebViewClient extends WebViewClient {
    /**
     * Used to start the viewing activity and to show the toast. FLAG_ACTIVITY_NEW_TASK is added
     * below because it may not be an Activity.
     */
    Context mContext;

    public SoomWebViewClient(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // the WebResourceRequest variant is only called from API 24 on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        // Returning true in every case stops the WebView from loading the URL itself, even on API
        // 24 and up, where this branch does nothing.
        return true;
    }

    @TargetApi(21)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){


        Log.e("DEV_로그:: ", "--------------------데이터 검사--------------------");

        // Guards the WebResourceRequest calls, which exist only from API 21; the calls below log
        // the request and then open its URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.e("DEV_로그:: ", "메서드(?) " + request.getMethod());
            Log.e("DEV_로그:: ", "URL " + request.getUrl());
            Log.e("DEV_로그:: ", "리퀘스트해더 " + request.getRequestHeaders());
            Log.e("DEV_로그:: ", "클래스명(?) " + request.getClass());
            Log.e("DEV_로그:: ", "투스트링 " + request.toString());

            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        Log.e("DEV_로그:: ", "--------------------데이터 검사 끝--------------------");

        return true;
    }

    private void startActivity(Intent intent) {
        // A link that no app can open, such as one with an unknown scheme, throws
        // ActivityNotFoundException and is shown as a short toast instead of crashing.
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, R.string.no_app_for_link, Toast.LENGTH_SHORT).show();
        }
    }
}
