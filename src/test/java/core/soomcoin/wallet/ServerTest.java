/*
 * Runs the app's Retrofit service against the test server from TestSupport, covering phone
 * certification, sign-up with recommend codes, air drop locking, history and the notice page.
 * Random public keys and phone numbers keep the tests from sharing server state, and helpers chain
 * the certification steps: phone issues a code, the server hands the test that code, and confirm
 * and signUp send it back.
 */
package core.soomcoin.wallet;

import static core.soomcoin.wallet.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import core.soomcoin.wallet.data.AirDropData;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.Scanner;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    private final Random random = new Random();
    private final Constants.RetrofitService service = Constants.AppUrl.SERVER_BASE_URL.getRetroService();

    private static JSONObject answer(Call<String> call) throws Exception {
        // server() is reached before each request runs; the body must parse as a JSON object.
        server();
        return new JSONObject(call.execute().body());
    }

    private static String json(String... in) throws Exception {
        JSONObject json = new JSONObject();
        // Arguments are key, value pairs: json("a", "1", "b", "2") gives {"a":"1","b":"2"}.
        for (int i = 0; i < in.length; i += 2) json.put(in[i], in[i + 1]);
        return json.toString();
    }

    private String pub() {
        return "pub" + random.nextLong();
    }

    private String phone() throws Exception {
        // Ten digits starting with 10: nextInt gives 0 to 89999999, so the tail runs 10000000 to
        // 99999999, e.g. 1012345678.
        String phone = "10" + (10000000 + random.nextInt(90000000));
        assertEquals(Constants.CertiSrvErrorCode.CODE_SUCCESS.getErrCode(), answer(service.sendPhoneNumber(json("con_num", "+82", "phnum", phone))).get("success"));
        return phone;
    }

    private String confirm(String phone, String code) throws Exception {
        return answer(service.accountConfirm(json("phnum", phone, "con_num", "+82", "ac", code))).getString("success");
    }

    private JSONObject signUp(String pub, String recomd) throws Exception {
        String phone = phone(), code = server().codeFor(phone);
        confirm(phone, code);
        // The confirmed code is sent again with the sign-up, together with the public key and the
        // recommend code, empty for none.
        return answer(service.signUp(json("phnum", phone, "con_num", "+82", "ac", code, "pub_key", pub, "recomd", recomd)));
    }

    private String airDrop(String eigenvalue) throws Exception {
        AirDropData data = new AirDropData();
        data.setEigenvalue(eigenvalue);
        data.setCon_num();
        data.setPub_key(pub());
        // Eigenvalue, country code and a fresh public key are all set before the signature.
        data.setSign();
        // The result is read under the key AIR_RESULT_CODE names, not under success.
        return answer(service.airDropLock(new Gson().toJson(data))).getString(Constants.AirDropErr.AIR_RESULT_CODE.getCode());
    }

    // sendPhoneNumber issues a code for the phone
    @Test
    public void sendPhoneNumber() throws Exception {
        assertTrue(server().codeFor(phone()).matches("\\d{6}"));
    }

    // accountConfirm accepts the issued code
    @Test
    public void accountConfirm() throws Exception {
        String phone = phone();
        assertEquals(Constants.CertiSrvErrorCode.CODE_SUCCESS.getErrCode(), confirm(phone, server().codeFor(phone)));
    }

    // signUp makes a member with its own recommend code
    @Test
    public void signUpFirst() throws Exception {
        JSONObject answer = signUp(pub(), "");
        assertEquals(Constants.WaDia.AC_FIRST.getWaDial(), answer.getString("signup"));
        assertEquals(Constants.RECOMD_LENGTH, answer.getString("recomd").length());
    }

    // airDropLock accepts the app's signed request
    @Test
    public void airDropLock() throws Exception {
        assertEquals(Constants.AirDropErr.AIR_SUCCESS.getCode(), airDrop(pub()));
    }

    // history lists the sign-up reward booked to pub_key
    @Test
    public void history() throws Exception {
        String pub = pub();
        signUp(pub, "");
        // The first booked row for a just signed-up key is the reward of 1000000000.
        assertEquals(1000000000L, answer(service.history(json("pub_key", pub))).getJSONArray("txs").getJSONObject(0).getLong("value"));
    }

    // The notice page answers with the app's Authorization header only
    @Test
    public void noticePage() throws Exception {
        server();
        URL url = new URL(Constants.AppUrl.SERVER_NOTIFICATION_VIEW_URL.getUrl() + "n42");
        HttpURLConnection page = (HttpURLConnection) url.openConnection();
        // Each Authorization header the factory supplies is set on the first connection only; the
        // second, bare one must get 401.
        Constants.NotiWebViewFactory.getAuthorization().forEach(page::setRequestProperty);
        // Horizon 0 searches the whole page for the link.
        assertNotNull(new Scanner(page.getInputStream()).findWithinHorizon("n42/more", 0));
        assertEquals(401, ((HttpURLConnection) url.openConnection()).getResponseCode());
    }

    // A wrong code and a stale one are refused
    @Test
    public void wrongOrStaleCodeRefused() throws Exception {
        String phone = phone(), code = server().codeFor(phone);
        // Adding one modulo 1000000 and padding to six digits always gives a different code:
        // 999999 becomes 000000.
        assertEquals(Constants.CertiSrvErrorCode.ERR_NO_SEARCH_ACCOUNT.getErrCode(), confirm(phone, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000)));
        // Moves the server clock 181 seconds on, past the code's lifetime, so the same code that
        // was valid is now refused.
        server().passTime(181000);
        assertEquals(Constants.CertiSrvErrorCode.ERR_NO_RECOMMENDER.getErrCode(), confirm(phone, code));
    }

    // An unknown recommend code is refused, a member's is taken
    @Test
    public void unknownRecommendCodeRefused() throws Exception {
        // ZZZZ9999 belongs to no member, so this sign-up is refused before a member's own
        // recommend code is tried.
        assertEquals(Constants.CertiSrvErrorCode.ERR_NO_RECOMD.getErrCode(), signUp(pub(), "ZZZZ9999").getString("success"));
        String code = signUp(pub(), "").getString("recomd");
        assertEquals(Constants.CertiSrvErrorCode.CODE_SUCCESS.getErrCode(), signUp(pub(), code).getString("success"));
    }

    // A second air drop for the same eigenvalue is refused
    @Test
    public void secondAirDropRefused() throws Exception {
        String eigenvalue = pub();
        assertEquals(Constants.AirDropErr.AIR_SUCCESS.getCode(), airDrop(eigenvalue));
        // Same eigenvalue, new public key: the second lock is refused for the eigenvalue alone.
        assertEquals(Constants.AirDropErr.AIR_ERR_ALREADY_USR.getCode(), airDrop(eigenvalue));
    }
}
