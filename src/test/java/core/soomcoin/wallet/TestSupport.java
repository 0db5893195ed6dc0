package core.soomcoin.wallet;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soomcoin.core.wallet.Wallet;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

import org.bitcoinj.crypto.MnemonicCode;
import org.json.JSONObject;

import server.SoomServer;

/** What the tests share: the server stand-in, the store lookup answered locally, the main looper. */
public final class TestSupport {
    private static SoomServer server;
    private static volatile String storeVersion = "1.0";
    private static HttpServer store;
    /** The store page is answered only while no test holds this. */
    public static final Object STORE_GATE = new Object();

    /** The server stand-in, on the port of the app's server_base_url setting. */
    public static synchronized SoomServer server() {
        if (server == null) {
            server = SoomServer.start(Uri.parse(Constants.AppUrl.SERVER_BASE_URL.getUrl()).getPort());
        }
        return server;
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            if (condition.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** Answers the store page lookup (any https URL) locally, listing the given version (null: none). */
    public static synchronized void answerStore(String version) throws IOException {
        storeVersion = version;
        if (store != null) {
            return;
        }
        store = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        store.createContext("/", exchange -> {
            synchronized (STORE_GATE) {
            }
            byte[] page = ("<html><body>" + (storeVersion == null ? "" : "<div class=\"hAyfc\"><div class=\"BgcNfc\">Current Version</div>"
                    + "<span class=\"htlgb\">x</span><span class=\"htlgb\">" + storeVersion + "</span></div>") + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        store.start();
        final int port = store.getAddress().getPort();
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http://localhost:" + port + url.getFile()).openConnection();
            }
        });
    }

    /** A new wallet kept by the app, encrypted when a password is given. */
    public static Wallet newWallet(String password) throws Exception {
        Wallet wallet = Wallet.create(MnemonicCode.INSTANCE.toMnemonic(new SecureRandom().generateSeed(16)), password);
        WalletApplication.getInstance().setWallet(wallet);
        return wallet;
    }

    /** Signs a new phone up through the app's service with the wallet's address, which books the 10-coin reward. */
    public static void bookSignUpReward(Wallet wallet) throws Exception {
        server();
        Constants.RetrofitService service = Constants.AppUrl.SERVER_BASE_URL.getRetroService();
        String phone = "10" + (10000000 + new Random().nextInt(89999999));
        JSONObject json = new JSONObject().put("con_num", "+82").put("phnum", phone);
        service.sendPhoneNumber(json.toString()).execute();
        json.put("ac", server().codeFor(phone));
        service.accountConfirm(json.toString()).execute();
        json.put("pub_key", wallet.getAllAccounts().get(0).getReceiveAddress().toString()).put("recomd", "");
        assertTrue(service.signUp(json.toString()).execute().body().contains("first"));
    }

    /** The texts shown in the view tree, one line each. */
    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                text.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    text.append(screenText(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return text.toString();
    }

    public static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }
}
