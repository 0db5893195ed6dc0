/*
 * Tests four pieces of UI shown inside a bare host activity. The first is the notice popup, which
 * loads a server page for the stored notice, sends the headers that page requires, hands links to
 * an outside viewer and records the notice as read. The others are the image popup, the reward
 * notification, and the language setting that feeds the air-drop detail images. `show` attaches a
 * dialog fragment to a fresh host and drains the main looper. `get` opens raw HTTP connections
 * with chosen headers. `colour` waits for Glide to deliver a bitmap and then samples one pixel.
 */
package core.soomcoin.wallet.ui;

import static core.soomcoin.wallet.TestSupport.server;
import static core.soomcoin.wallet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import core.soomcoin.wallet.Configuration;
import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;
import core.soomcoin.wallet.TestSupport;
import core.soomcoin.wallet.ui.dialogs.SoomImgDialog;
import core.soomcoin.wallet.ui.dialogs.SoomNotiDialog;
import core.soomcoin.wallet.util.NotificationManager;
import core.soomcoin.wallet.util.SoomWebViewClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The notice and image popups, the reward notification and the language setting, shown by a test host. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    /**
     * The application whose started activities and notification service the tests inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Implements the air-drop detail listener with empty callbacks so the fragment can be attached
     * to this activity.
     */
    public static class Host extends FragmentActivity implements AirDropExplDetailFragment.Listener {
        @Override public void onAirDropApply() { }
        @Override public void onAirDropExpl() { }
    }

    /**
     * Each call sets up a new host, so no two dialogs share an activity. Idling runs the pending
     * fragment transaction, so the dialog exists when the caller reads it.
     */
    private DialogFragment show(DialogFragment dialog) {
        dialog.show(Robolectric.setupActivity(Host.class).getSupportFragmentManager(), "d");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Only opens the connection and sets the headers. The request is sent when the caller asks for
     * the response code or the body.
     */
    private static HttpURLConnection get(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        headers.forEach(c::setRequestProperty);
        return c;
    }

    /**
     * Glide loads asynchronously, so the drawable is polled until it is a bitmap drawable. The
     * pixel at (1,1) is then returned as an ARGB int and compared with the colour the test
     * expects.
     */
    private static int colour(ImageView view) throws Exception {
        waitFor("the image", () -> view.getDrawable() instanceof GlideBitmapDrawable);
        return ((GlideBitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    // SoomNotiDialog: the stored notice's page, marked read on close, links open outside.
    @Test
    public void noticeLoadsItsPageMarksReadAndOpensLinksOutside() throws Exception {
        // The page requests below need the server from TestSupport to be running.
        server();
        // The notice is stored as JSON whose data field is itself a JSON string. Its messageId,
        // 42, becomes the last path segment of the URL the popup loads.
        Configuration.setSharedString("notice", new JSONObject().put("data", "{\"messageId\":\"42\"}").toString());
        DialogFragment dialog = show(SoomNotiDialog.newInstance());
        WebView web = (WebView) dialog.getDialog().findViewById(R.id.dialog_soom_noti_popup_wv);
        String url = shadowOf(web).getLastLoadedUrl();
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals(Constants.AppUrl.SERVER_BASE_URL.getUrl() + "notice/42", url);
        // Without the headers the web view sent, the page answers 401. With them it answers 200,
        // so those headers are what grants access.
        assertEquals(401, get(url, java.util.Collections.emptyMap()).getResponseCode());
        HttpURLConnection page = get(url, headers);
        assertEquals(200, page.getResponseCode());
        // The \A delimiter makes the whole body one token. Because the leading pattern is greedy,
        // the replacement keeps the value of the last href in the body.
        String link = new Scanner(page.getInputStream()).useDelimiter("\\A").next().replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");

        // A hand-built GET request for the page's link: main frame, with a user gesture, carrying
        // the same headers.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return headers; }
        };
        // A true result means the web view does not load the link itself. Instead the client is
        // expected to start an ACTION_VIEW intent whose data is the link.
        assertTrue(((SoomWebViewClient) shadowOf(web).getWebViewClient()).shouldOverrideUrlLoading(web, request));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());

        // Ticking the check box before closing is expected to leave the stored notice with its
        // not_read flag false.
        dialog.getDialog().findViewById(R.id.dialog_soom_noti_popup_not_look_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is captured after idling, so the close click and the isShowing check apply to
        // the same instance.
        Dialog shown = dialog.getDialog();
        shown.findViewById(R.id.dialog_soom_noti_popup_close_iv).performClick();
        assertFalse(new JSONObject(Configuration.getSharedString("notice")).getBoolean("not_read"));
        assertFalse(shown.isShowing());
    }

    // SoomImgDialog: the popup image, closed only from its icon.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagePopupShowsTheImageAndClosesOnlyFromItsIcon() throws Exception {
        DialogFragment dialog = show(SoomImgDialog.newInstance());
        ImageView image = (ImageView) dialog.getDialog().findViewById(R.id.dailog_soom_popup_main_iv);
        assertEquals(0xff795548, colour(image));
        Dialog shown = dialog.getDialog();
        // A back press must leave the popup open. Only the close icon dismisses it.
        shown.onBackPressed();
        assertTrue(shown.isShowing());
        shown.findViewById(R.id.popup_close_image_iv).performClick();
        assertFalse(shown.isShowing());
    }

    // sendNotification: one notification with the amounts, opening WalletActivity.
    @Test
    public void rewardNotificationShowsTheAmountsAndOpensTheWallet() {
        // The assertions below look only at the second and third arguments, which must both appear
        // in the notification text.
        NotificationManager.sendNotification(app, "7", "12.5", "0.75");
        android.app.NotificationManager manager = app.getSystemService(android.app.NotificationManager.class);
        // Exactly one notification must have been posted.
        assertEquals(1, shadowOf(manager).size());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("12.5") && text.contains("0.75"));
        // The content intent is a PendingIntent, and the intent it wraps must target
        // WalletActivity.
        assertEquals(WalletActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    // SettingsFragment: choosing Chinese makes the air-drop detail show the _ch images.
    @Test
    public void choosingChineseInSettingsShowsTheChineseAirDropImages() throws Exception {
        Host host = Robolectric.setupActivity(Host.class);
        SettingsFragment settings = new SettingsFragment();
        // commitNow attaches the fragment synchronously, so its preferences can be looked up right
        // after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Finding "Language" on the screen confirms the preference list was inflated before its
        // value is changed.
        assertTrue(TestSupport.screenText(host).contains("Language"));
        ((ListPreference) settings.findPreference("user_language")).setValue("zh");

        // A second host gets the detail fragment only after the setting was changed, so the
        // fragment is created under the new language.
        Host detail = Robolectric.setupActivity(Host.class);
        AirDropExplDetailFragment fragment = AirDropExplDetailFragment.newInstance();
        detail.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The sampled colours of the two images show which drawables were loaded for the chosen
        // language.
        assertEquals(0xffd84315, colour((ImageView) fragment.getView().findViewById(R.id.Main_iv)));
        assertEquals(0xffffa000, colour((ImageView) fragment.getView().findViewById(R.id.Sub_iv)));
    }
}
