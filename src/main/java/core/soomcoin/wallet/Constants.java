/*
 * Central app constants and small helpers: resource text lookup through the application instance,
 * and enums for calling codes, share languages, external channels, server endpoints, answer codes
 * and certification states. It also holds the notice WebView setup and a recommend-code parser.
 * Several members read app state at call time, so they need WalletApplication.onCreate to have
 * run.
 */
package core.soomcoin.wallet;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import core.soomcoin.wallet.util.SoomWebViewClient;
import core.soomcoin.wallet.util.WalletUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class Constants {
    /**
     * Not final: any code may flip these process-wide flags at run time.
     */
    public static boolean CHINA = false;
    public static boolean TEST = false;

    /** Length of a member's recommend code. */
    public static final int RECOMD_LENGTH = 8;
    /** Preference key of the account's certification state (a WaDia value). */
    public static final String ACCOUNT_PHONE = "account_phone";
    public static final String DEFAULT_DIALOG_TAG = "default_dialog_tag";
    public static final int ACTION_DIALOG = 51310;

    /**
     * Reads from the application instance, so it throws NullPointerException if called before
     * WalletApplication.onCreate sets it; the text follows the current locale.
     */
    public static String getResString(int id) {
        return WalletApplication.getInstance().getString(id);
    }

    public static String getResString(int id, Object... formatArgs) {
        return WalletApplication.getInstance().getString(id, formatArgs);
    }

    public enum Country {
        KOREA("+82", R.mipmap.flag_kr, R.string.country_korea),
        CHINA("+86", R.mipmap.flag_cn, R.string.country_china),
        JAPAN("+81", R.mipmap.flag_jp, R.string.country_japan),
        USA("+1", R.mipmap.flag_us, R.string.country_usa);

        private final String countryNum;
        private final int countryFlag;
        private final int countryName;

        Country(String countryNum, int countryFlag, int countryName) {
            this.countryNum = countryNum;
            this.countryFlag = countryFlag;
            this.countryName = countryName;
        }

        public String getCountryNum() {
            return countryNum;
        }

        public int getCountryFlag() {
            return countryFlag;
        }

        /**
         * Resolved on each call, so the name follows the current locale.
         */
        public String getCountryName() {
            return getResString(countryName);
        }

        /** Orders countries by their shown name. */
        public static Comparator<Country> getCountryAsc() {
            return new Comparator<Country>() {
                @Override
                public int compare(Country a, Country b) {
                    // String.compareTo orders by UTF-16 code units, not by locale collation, so
                    // Latin names sort before Hangul ones.
                    return a.getCountryName().compareTo(b.getCountryName());
                }
            };
        }
    }

    /** Languages a recommend link can be shared in; clickLg marks the chosen one. */
    public enum TrCountry {
        /**
         * language is the name written in that language itself; code goes into the link's lang
         * parameter.
         */
        KOREAN("한국어", "ko"), ENGLISH("English", "en"), CHINESE("中文", "zh"), JAPANESE("日本語", "ja");

        private final String language;
        private final String code;
        /**
         * Enum constants are process-wide singletons, so this flag is shared by every screen,
         * starts false and is not saved.
         */
        private boolean clickLg;

        TrCountry(String language, String code) {
            this.language = language;
            this.code = code;
        }

        public String getLanguage() {
            return language;
        }

        public boolean isClickLg() {
            return clickLg;
        }

        public void setClickLg(boolean clickLg) {
            this.clickLg = clickLg;
        }

        /** The recommend link in this language with the member's own code. */
        public String getRecommnedUrl() {
            // Builds base + "recommend?lang=<code>&code=<stored m_recommender>", e.g.
            // ...recommend?lang=ko&code=AB12CD34; with no stored code the link ends in "code=".
            return AppUrl.SERVER_BASE_URL.getUrl() + "recommend?lang=" + code + "&code="
                    + Configuration.getSharedString("m_recommender");
        }
    }

    public enum AppSns {
        LINE("jp.naver.line.android", "https://line.me/R/ti/p/@soomcoin"),
        INSTAGRAM("com.instagram.android", "https://www.instagram.com/soomcoin"),
        WECHAT("com.tencent.mm", "https://weixin.qq.com/r/soomcoin"),
        /**
         * This constant and the next share one package, so a package name does not map back to a
         * single constant.
         */
        TELEGRAM_EN("org.telegram.messenger", "https://t.me/soomcoin_en"),
        TELEGRAM_VN("org.telegram.messenger", "https://t.me/soomcoin_vn"),
        FACEBOOK("com.facebook.katana", "https://www.facebook.com/soomcoin"),
        WEIBO("com.sina.weibo", "https://weibo.com/soomcoin"),
        TWITTER("com.twitter.android", "https://twitter.com/soomcoin"),
        YOUTUBE("com.google.android.youtube", "https://www.youtube.com/c/soomcoin");

        private final String snsPackage;
        private final String snsUrl;

        AppSns(String snsPackage, String snsUrl) {
            this.snsPackage = snsPackage;
            this.snsUrl = snsUrl;
        }

        public String getSnsPackage() {
            return snsPackage;
        }

        /**
         * A market: URI that Android resolves to the installed app store's page for this package.
         */
        public String getMarketUri() {
            return "market://details?id=" + snsPackage;
        }

        public String getSnsUrl() {
            return snsUrl;
        }
    }

    /** The app's own server calls: one JSON text in, the JSON answer out. */
    public interface RetrofitService {
        /**
         * ScalarsConverterFactory sends each String as the raw body and returns the answer body as
         * a String; paths resolve against the base URL.
         */
        @POST("sendPhoneNumber")
        Call<String> sendPhoneNumber(@Body String json);

        @POST("accountConfirm")
        Call<String> accountConfirm(@Body String json);

        @POST("signUp")
        Call<String> signUp(@Body String json);

        @POST("airDropLock")
        Call<String> airDropLock(@Body String json);

        /** The booked transactions of {"pub_key"}. */
        @POST("history")
        Call<String> history(@Body String json);
    }

    public enum AppUrl {
        SERVER_BASE_URL(""),
        /**
         * Ends in '/' so it can itself serve as a Retrofit base URL.
         */
        SERVER_NOTIFICATION_VIEW_URL("notice/");

        private final String path;

        AppUrl(String path) {
            this.path = path;
        }

        /** The base URL is the server_base_url setting. */
        public String getUrl() {
            // Read from resources on each call; e.g. a base of ".../api/" plus "notice/" gives
            // ".../api/notice/".
            return getResString(R.string.server_base_url) + path;
        }

        /**
         * Builds a fresh Retrofit client on every call; Retrofit rejects a base URL whose path
         * does not end in '/'.
         */
        public RetrofitService getRetroService() {
            final Handler main = new Handler(Looper.getMainLooper());
            return new Retrofit.Builder().baseUrl(getUrl())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Callbacks of enqueued calls run on the main thread, so they may
                            // touch views directly.
                            main.post(command);
                        }
                    })
                    .build().create(RetrofitService.class);
        }
    }

    /**
     * AIR_RESULT_CODE and AIR_DROP_CLOSE hold keys, not numbers; Configuration.checkAirDrop reads
     * the preference under AIR_DROP_CLOSE and compares it to AIR_SUCCESS ("300").
     */
    public enum AirDropErr {
        /**
         * Codes 101 to 108 and 200 repeat CertiSrvErrorCode; the enums are separate types, so
         * compare their code strings.
         */
        CODE_SUCCESS("200"), ERR_NO_PHONE_NUM("101"), ERR_NO_COUNTRY_NUM("102"), ERR_UNAVAILABLE_PTHONE_NUM("103"),
        ERR_NO_ACCOUNT("104"), ERR_NO_SEARCH_PHONE_NUM("105"), ERR_NO_SEARCH_CONTRY("106"), ERR_NO_SEARCH_ACCOUNT("107"),
        ERR_NO_RECOMMENDER("108"), ERR_NOT_SEED_PASSWORD("120"),
        AIR_RESULT_CODE("result"), AIR_DROP_CLOSE("air_drop_close"), AIR_SUCCESS("300"),
        AIR_ERR_ALREADY_USR("301"), AIR_ERR_COIN_SCARCE("302"), AIR_ERR_NOT_NAME("303"), AIR_ERR_NOT_EXC_ID("304"),
        AIR_ERR_NOT_EXC_PUB("305"), AIR_ERR_NOT_PHONE_NUM("306"), AIR_ERR_NOT_AC("307"), AIR_ERR_NOT_STRING_AC("308"),
        AIR_ERR_NOT_SAME_ACCOUNT("309"), AIR_ERR_NO_ACCOUNT("310");

        private final String code;

        AirDropErr(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    public enum CertiSrvErrorCode {
        CODE_SUCCESS("200"), ERR_NO_PHONE_NUM("101"), ERR_NO_COUNTRY_NUM("102"), ERR_UNAVAILABLE_PTHONE_NUM("103"),
        ERR_NO_ACCOUNT("104"), ERR_NO_SEARCH_PHONE_NUM("105"), ERR_NO_SEARCH_CONTRY("106"), ERR_NO_SEARCH_ACCOUNT("107"),
        ERR_NO_RECOMMENDER("108"), ERR_NO_RECOMD("109"), ERR_NO_ADDRESS("110"), ERR_BC_MEMBER("111"),
        ERR_NOT_USED_RECOMMEND("112"), ERR_NOT_USED_IS_RECOMMEND("113");

        private final String errCode;

        CertiSrvErrorCode(String errCode) {
            this.errCode = errCode;
        }

        public String getErrCode() {
            return errCode;
        }
    }

    /** Certification states stored under ACCOUNT_PHONE; AC_FIRST is the server's first sign-up answer. */
    public enum WaDia {
        /**
         * The stored preference is the lower-case string, so compare with getWaDial() rather than
         * the constant name.
         */
        AC_FIRST("first"), AC_TEN("ten"), AC_NONE("none"), AC_MY("my");

        private final String waDial;

        WaDia(String waDial) {
            this.waDial = waDial;
        }

        public String getWaDial() {
            return waDial;
        }
    }

    public enum NewNoits {
        NOTICE("notice", "data", "not_read");

        private final String sharedKey;
        private final String notiData;
        private final String notRead;

        NewNoits(String sharedKey, String notiData, String notRead) {
            this.sharedKey = sharedKey;
            this.notiData = notiData;
            this.notRead = notRead;
        }

        public String getSharedKey() {
            return sharedKey;
        }

        public String getNotiData() {
            return notiData;
        }

        public String getNotRead() {
            return notRead;
        }
    }

    public enum NotiWebViewFactory {
        NOTI_WEB_VIEW;

        /** The header the notice page checks: the app's name and a hash of its package. */
        public static Map<String, String> getAuthorization() {
            // The same package name always gives the same digest, so the header is identical on
            // every request.
            return Collections.singletonMap("Authorization",
                    "SoomWallet " + WalletUtils.getSHA256(WalletApplication.getInstance().getPackageName()));
        }

        @SuppressLint("SetJavaScriptEnabled")
        public void getWebSetting(WebView webView) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new SoomWebViewClient(webView.getContext()));
        }
    }

    public static class ImgePopUP {
        public static int getRes() {
            // A mipmap resource id for the popup image.
            return R.mipmap.popup_image;
        }
    }

    public static class RecommendPattern {
        /**
         * Takes eight upper-case letters or digits standing as a whole word, after "code=" if
         * present; RECOMD_LENGTH sets the count.
         */
        private static final Pattern CODE = Pattern.compile("(?:code=|\\b)([A-Z0-9]{" + RECOMD_LENGTH + "})\\b");

        /** The recommend code in a pasted text such as a shared link, or "". */
        public static String getRecommendCode(String text) {
            Matcher matcher = CODE.matcher(text);
            // find scans left to right, so "...lang=en&code=AB12CD34" yields "AB12CD34";
            // lower-case codes do not match, and a null text throws.
            return matcher.find() ? matcher.group(1) : "";
        }
    }
}
