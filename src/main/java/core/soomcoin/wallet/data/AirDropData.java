package core.soomcoin.wallet.data;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import core.soomcoin.wallet.util.WalletUtils;

import java.util.Locale;

/**
 * The air-drop request; Gson sends its fields under these names. Every field is "" until set.
 */
public class AirDropData {
    private String eigenvalue = "";
    private String con_num = "";
    private String coin_amount = "";
    private String pub_key = "";
    private String sign = "";
    private String phnum = "";
    private String ac = "";
    private String exchange_id = "";
    private String exchange_pub_key = "";
    private String name = "";

    public void setEigenvalue(String eigenvalue) {
        this.eigenvalue = eigenvalue;
    }

    /** The calling code of the phone's country, like "+82"; "" when the country has none. */
    public void setCon_num() {
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(Locale.getDefault().getCountry());
        con_num = code == 0 ? "" : "+" + code;
    }

    public String getCon_num() {
        return con_num;
    }

    public void setCoin_amount(String coin_amount) {
        this.coin_amount = coin_amount;
    }

    public void setPub_key(String pub_key) {
        this.pub_key = pub_key;
    }

    /** Signs the other fields (SHA-256 over them, in a fixed order) so the server can check them. */
    public void setSign() {
        sign = WalletUtils.getSHA256(eigenvalue + "|" + con_num + "|" + coin_amount + "|" + pub_key + "|" + phnum
                + "|" + ac + "|" + exchange_id + "|" + exchange_pub_key + "|" + name);
    }

    public String getPhnum() {
        return phnum;
    }

    public void setPhnum(String phnum) {
        this.phnum = phnum;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getExchange_id() {
        return exchange_id;
    }

    public void setExchange_id(String exchange_id) {
        this.exchange_id = exchange_id;
    }

    public String getExchange_pub_key() {
        return exchange_pub_key;
    }

    public void setExchange_pub_key(String exchange_pub_key) {
        this.exchange_pub_key = exchange_pub_key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
