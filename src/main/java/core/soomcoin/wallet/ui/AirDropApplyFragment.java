/*
 * Runs an airdrop application form that checks a phone number by a server-sent code, hashes the
 * wallet's recovery phrase and posts the completed application as JSON. The send button calls
 * sendPhoneNumber, which starts a 180-second countdown. The confirm button calls checkAccount to
 * check the typed code against the same phone and country number. The finish button calls
 * setSeedHash, which either reuses a stored hash or runs LoadSeedTask, whose result reaches
 * dataSetting through the handler. dataSetting fills the shared airDropData and calls
 * airDropFinish, and every server or local error code goes through setErrors to the matching
 * field.
 */
package core.soomcoin.wallet.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.soomcoin.core.Preconditions;
import com.soomcoin.core.util.GenericUtils;
import com.soomcoin.core.wallet.Wallet;
import com.soomcoin.core.wallet.WalletAccount;

import core.soomcoin.wallet.Configuration;
import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;
import core.soomcoin.wallet.WalletApplication;
import core.soomcoin.wallet.data.AirDropData;
import core.soomcoin.wallet.ui.dialogs.SelectCountryDialog;
import core.soomcoin.wallet.util.SystemUtils;
import core.soomcoin.wallet.util.UiUtils;
import core.soomcoin.wallet.util.WalletUtils;

import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.KeyCrypter;
import org.bitcoinj.wallet.DeterministicSeed;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongycastle.crypto.params.KeyParameter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements SelectCountryDialog.Listener so the country picker can return its choice through
 * CountryData.
 */
public class AirDropApplyFragment extends Fragment implements SelectCountryDialog.Listener {
    private static final Logger log = LoggerFactory.getLogger(AirDropApplyFragment.class);
    @Bind(R.id.apply_close_iv)
    ImageView closeIv;
    @Bind(R.id.apply_name_et)
    EditText nameEt;
    @Bind(R.id.apply_name_err_tv)
    TextView nameErrTv;
    @Bind(R.id.apply_name_all_ll)
    LinearLayout nameLl;
    @Bind(R.id.apply_id_et)
    EditText idEt;
    @Bind(R.id.apply_id_err_tv)
    TextView idErrTv;
    @Bind(R.id.apply_id_ll)
    LinearLayout IdLl;
    @Bind(R.id.apply_password_et)
    EditText passwordEt;
    @Bind(R.id.apply_password_err_tv)
    TextView passwordErrTv;
    @Bind(R.id.apply_password_ll)
    LinearLayout passwordLl;
    @Bind(R.id.apply_address_et)
    EditText addressEt;
    @Bind(R.id.apply_address_err_tv)
    TextView addressErrTv;
    @Bind(R.id.apply_address_ll)
    LinearLayout AddressLl;
    @Bind(R.id.apply_country_flag_iv)
    ImageView countryFlagIv;
    @Bind(R.id.apply_country_name_et)
    EditText countryNameTv;
    @Bind(R.id.apply_country_num_tv)
    TextView countryNumTv;
    @Bind(R.id.apply_country_number_ll)
    LinearLayout countryLl;
    @Bind(R.id.apply_country_code_error_tv)
    TextView countryCodeErrorTv;
    @Bind(R.id.apply_phone_number_et)
    EditText phoneEt;
    @Bind(R.id.apply_send_account_btn)
    Button sendAccountBtn;
    @Bind(R.id.apply_phone_number_err_tv)
    TextView phoneErrTv;
    @Bind(R.id.apply_account_et)
    EditText accountEt;
    @Bind(R.id.apply_account_err_tv)
    TextView accountErrTv;
    @Bind(R.id.apply_account_time_tv)
    TextView accountTimeTv;
    @Bind(R.id.apply_account_ok_btn)
    Button accountBtn;
    @Bind(R.id.apply_account_ll)
    LinearLayout accountLl;
    @Bind(R.id.apply_finish_btn)
    Button fnishBtn;
    @Bind(R.id.apply_check)
    CheckBox applyCheck;
    /**
     * Built once in onCreateView through setTimer, then cancelled and restarted by timerStart,
     * checkAccount and onDestroyView.
     */
    private CountDownTimer codeTimer;
    /**
     * Read from Configuration when the fragment is constructed; LoadSeedTask overwrites it with
     * whatever the user typed into the password field.
     */
    private String password= Configuration.getSharedString("password");
    private Wallet wallet;
    private WalletAccount pocket;
    /**
     * Non-null only while a decryption is in flight; setSeedHash checks it so a second tap on
     * finish does not start a parallel task.
     */
    private LoadSeedTask decryptSeedTask;
    /**
     * Message code the handler switches on when LoadSeedTask delivers the mnemonic string.
     */
    private final int SET_SEED = 0;
    private final boolean ENABLE=true;
    private final boolean DISABLE=false;
    /**
     * Request code given to the country dialog through setTargetFragment.
     */
    private final int SET_COUNTRY = 51300;

    @Override
    public void onAttach(Context context) {
        // Caches the wallet and its first account; dataSetting later reads that account's balance
        // and receive address.
        super.onAttach(context);
        try {
            final WalletApplication application = (WalletApplication) context.getApplicationContext();
            wallet = application.getWallet();
            pocket=wallet.getAllAccounts().get(0);
        } catch (ClassCastException e) {
            // Rethrown with the context in the message so a host whose application is not a
            // WalletApplication fails at attach time.
            throw new ClassCastException(context.toString() + " must implement " + ShowSeedFragment.Listener.class);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_first, container, false);
        ButterKnife.bind(this, view);
        // Skips the password row when the wallet is encrypted and a password is already stored, or
        // when a seed hash already exists, because setSeedHash will not need the user to type a
        // password then.
        if ((wallet.getKeyCrypter() != null && !password.equals("")) || !Configuration.getSharedString("seed").equals("")) {
            passwordEt.setText(password);
            passwordLl.setVisibility(View.GONE);
        } else
            passwordLl.setVisibility(View.VISIBLE);

        // Error views start hidden; clearError only hides views that are VISIBLE, so any the
        // layout marks GONE stay GONE.
        clearError(countryCodeErrorTv, nameErrTv, addressErrTv, idErrTv, passwordErrTv,
                accountErrTv, phoneErrTv);

        // The code field, its button and row stay disabled until a code has been sent and
        // timerStart enables them.
        setBtnEnable(DISABLE, accountBtn, accountEt, accountLl);
        setTimer();
        // The country name field is neither focusable nor long-clickable, so a tap only reaches
        // onViewClicked and opens the country dialog.
        countryNameTv.setLongClickable(false);
        countryNameTv.setFocusable(false);
        countryFlagIv.setVisibility(View.GONE);
        onViewInit();

        return view;
    }

    private void onViewInit() {
        // Each watcher hides its field's error once the text differs from the value last stored in
        // airDropData or the stored password, so an error stays up while the rejected value is
        // still shown.
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!airDropData.getAc().equals(accountEt.getText().toString()))
                    clearError(accountErrTv);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!airDropData.getPhnum().equals(phoneEt.getText().toString()))
                    clearError(phoneErrTv);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!airDropData.getName().equals(nameEt.getText().toString()))
                    clearError(nameErrTv);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!airDropData.getExchange_pub_key().equals(addressEt.getText().toString()))
                    clearError(addressErrTv);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        idEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!airDropData.getExchange_id().equals(idEt.getText().toString()))
                    clearError(idErrTv);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!password.equals(passwordEt.getText().toString()))
                    clearError(passwordErrTv);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setHintTextColors(addressEt, idEt, nameEt, passwordEt, phoneEt, accountEt);
    }
    /**
     * Applies the same hint colour to every view passed, so callers can restyle one field or
     * several in one call.
     */
    private void setHintTextColors(TextView... view) {
        for (TextView view1 : view) {
            view1.setHintTextColor(getResources().getColor(R.color.color_common_dialog_btn_not_click));
        }
    }
    /**
     * Acts only after sendPhoneNumber has stored a non-empty phone number. Cancelling before start
     * makes each resend restart the full 180 seconds.
     */
    private void timerStart() {
        if (airDropData.getPhnum() != null && !airDropData.getPhnum().equals("")) {
            if (codeTimer != null) {
                codeTimer.cancel();
                setBtnEnable(ENABLE, accountBtn, accountEt, accountLl);
                // The send button stays disabled until onTick enables it again about ten seconds
                // in.
                setBtnEnable(DISABLE, sendAccountBtn);
                codeTimer.start();
            }
        }
    }
    private void setTimer() {
        // Counts down 180 000 ms and ticks once every 1000 ms.
        codeTimer = new CountDownTimer(180 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For 125 000 ms left, secondsLeft is 125, minutes 2 and second 5, which shows
                // "2:05". With 7 seconds left, minutes is 0, the prefix is dropped and "07" is
                // shown.
                long secondsLeft = millisUntilFinished / 1000;
                long minutes = secondsLeft / 60;
                long second = secondsLeft - minutes * 60;
                String mTime = minutes + ":";
                if (minutes <= 0) {
                    mTime = "";
                }
                // A resend is allowed once 10 seconds have passed (secondsLeft at or below 170),
                // so codes cannot be requested on every tick.
                if (!sendAccountBtn.isEnabled()) {
                    if (secondsLeft <= 170)
                        sendAccountBtn.setEnabled(true);
                }

                if (second >= 10) {
                    accountTimeTv.setText(mTime + second);
                } else {
                    accountTimeTv.setText(mTime + "0" + second);
                }

            }

            @Override
            public void onFinish() {
                // Any exception here, for example from getString after the fragment has detached,
                // is printed instead of thrown out of the timer callback.
                try {
                    // When time runs out, the old code is discarded and the code controls are
                    // disabled until a new code is sent.
                    accountEt.setText("");
                    Toast.makeText(getActivity(), getString(R.string.error_account_timer), Toast.LENGTH_SHORT).show();
                    setHintTextColors(accountEt);
                    accountTimeTv.setVisibility(View.GONE);
                    accountBtn.setText(R.string.new_enable_account_not_get);
                    clearError(accountErrTv, phoneErrTv);
                    setBtnEnable(DISABLE, accountBtn, accountEt, accountLl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
    private void sendPhoneNumber() {
        // Stores the phone number in airDropData before the check, so checkAccount and the text
        // watchers compare against this value.
        airDropData.setPhnum(phoneEt.getText().toString());
        airDropData.setCon_num();
        if (airDropData.getPhnum().length() > 0) {
            // The country number is sent with its plus sign but validated as a bare integer: a
            // value such as "+82" becomes 82.
            String conNum = airDropData.getCon_num().replace("+", "");
            Boolean check=SystemUtils.checkPhoneNumber(airDropData.getPhnum(), Integer.valueOf(conNum));
            if (check) {
                clearError(phoneErrTv);
                accountEt.setTextColor(getResources().getColor(R.color.color_common_enable_login_button));
                JSONObject obj = new JSONObject();
                try {
                    obj.put("con_num", airDropData.getCon_num());
                    obj.put("phnum", airDropData.getPhnum());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posts con_num and phnum. Only an HTTP-successful response is parsed, and its
                // "success" field decides the outcome.
                Constants.RetrofitService service = Constants.AppUrl.SERVER_BASE_URL.getRetroService();
                Call<String> Repos = service.sendPhoneNumber(obj.toString());
                Repos.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            String data = response.body().toString();
                            try {
                                JSONObject res = new JSONObject(data);
                                String result = res.getString("success");
                                if (result.equals(Constants.AirDropErr.CODE_SUCCESS.getCode())) {
                                    clearError(phoneErrTv, accountErrTv);
                                    // On success, the code field is blanked and the countdown is
                                    // shown and restarted through timerStart.
                                    accountEt.setText("");
                                    accountTimeTv.setVisibility(View.VISIBLE);
                                    timerStart();
                                } else
                                    setErrors(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        log.error("에러..." + t.getMessage());
                        if ("timeout".equals(t.getMessage())) {
                        }
                    }
                });
            }else {
                log.error("KKU_로그:: 전화번호 검증 실패" + check+" 실패한 전화번호 "+airDropData.getPhnum()+" 실패한 국가번호 "+airDropData.getCon_num());
                // A number that fails the local format check is reported without contacting the
                // server.
                setErrors(Constants.AirDropErr.ERR_UNAVAILABLE_PTHONE_NUM.getCode());
            }
        } else {
            setErrors(Constants.AirDropErr.ERR_NO_PHONE_NUM.getCode());
        }
    }
    /**
     * Maps each result code, whether from the server or from local checks, to one error view and a
     * focus change. A code not listed here changes nothing on screen.
     */
    private void setErrors(String result) {
        if(result.equals(Constants.AirDropErr.ERR_NO_PHONE_NUM.getCode())||result.equals(Constants.AirDropErr.AIR_ERR_NOT_PHONE_NUM.getCode())) {
            setError(phoneErrTv, R.string.error_field_required);
            phoneEt.requestFocus();
        } else if (result.equals(Constants.AirDropErr.ERR_NO_RECOMMENDER.getCode())) {
            setError(accountErrTv, R.string.error_recommender_processing_failed);
            accountEt.requestFocus();
        } else if (result.equals(Constants.AirDropErr.ERR_NO_SEARCH_ACCOUNT.getCode())) {
            setError(accountErrTv, R.string.error_account_number_failed);
            accountEt.requestFocus();
        } else if (result.equals(Constants.AirDropErr.ERR_NO_SEARCH_PHONE_NUM.getCode())) {
            setError(phoneErrTv, R.string.error_phon_number_processing_failed);
            phoneEt.requestFocus();
        } else if (result.equals(Constants.AirDropErr.ERR_NO_COUNTRY_NUM.getCode())) {
            // Both country-related codes reopen the country picker instead of focusing a text
            // field.
            setError(countryCodeErrorTv, R.string.error_country_code);
            countryDialog();
        } else if (result.equals(Constants.AirDropErr.ERR_NO_ACCOUNT.getCode())) {
            setError(accountErrTv, R.string.error_account_required);
            accountEt.requestFocus();
        } else if (result.equals(Constants.AirDropErr.ERR_UNAVAILABLE_PTHONE_NUM.getCode())) {
            setError(phoneErrTv, R.string.error_unavailable_phone_number);
            phoneEt.requestFocus();
        } else if (result.equals(Constants.AirDropErr.ERR_NOT_SEED_PASSWORD.getCode())) {
            setError(passwordErrTv, R.string.verify_password);
            passwordEt.requestFocus();
        } else if (result.equals(Constants.AirDropErr.ERR_NO_SEARCH_CONTRY.getCode())) {
            setError(countryCodeErrorTv, R.string.error_field_required_nation);
            countryDialog();
        }else if (result.equals(Constants.AirDropErr.AIR_ERR_NOT_NAME.getCode())) {
            setError(nameErrTv, R.string.error_air_drop_not_name);
            nameEt.requestFocus();
        }else if (result.equals(Constants.AirDropErr.AIR_ERR_NOT_EXC_PUB.getCode())) {
            setError(addressErrTv, R.string.error_air_drop_exe_pub);
            addressEt.requestFocus();
        }else if (result.equals(Constants.AirDropErr.AIR_ERR_NOT_EXC_ID.getCode())) {
            setError(idErrTv, R.string.error_air_drop_exe_id);
            idEt.requestFocus();
        }else if (result.equals(Constants.AirDropErr.AIR_ERR_ALREADY_USR.getCode())) {
            // An already-registered result ends the activity instead of marking a field.
            Toast.makeText(getActivity(), R.string.error_air_drop_success_already, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }else if (result.equals(Constants.AirDropErr.AIR_ERR_COIN_SCARCE.getCode())) {
            Toast.makeText(getActivity(), R.string.error_air_drop_coin_scarce, Toast.LENGTH_LONG).show();
        }else if (result.equals(Constants.AirDropErr.AIR_ERR_NOT_AC.getCode())||result.equals(Constants.AirDropErr.AIR_ERR_NOT_STRING_AC.getCode())||
                result.equals(Constants.AirDropErr.AIR_ERR_NOT_SAME_ACCOUNT.getCode())||result.equals(Constants.AirDropErr.AIR_ERR_NO_ACCOUNT.getCode())) {
            setError(phoneErrTv, R.string.error_air_drop_not_ac_auth);
            phoneEt.requestFocus();
        }
    }
    /**
     * Offers the Korea and China entries from Constants.Country. The choice comes back through
     * CountryData.
     */
    private void countryDialog() {
        final DialogFragment dialog = SelectCountryDialog.getInstance(Constants.Country.KOREA.getCountryNum(), Constants.Country.CHINA.getCountryNum());
        dialog.setTargetFragment(this, SET_COUNTRY);
        dialog.show(getFragmentManager(), Constants.DEFAULT_DIALOG_TAG);
    }
    /**
     * Sends the phone and country number stored by the last sendPhoneNumber call together with the
     * typed code, so the code is checked against the number it was sent to.
     */
    private void checkAccount() {
        try {
            if (accountEt.getText().length() > 0) {
                clearError(accountErrTv);
                JSONObject acComfirmJson = new JSONObject();
                try {
                    acComfirmJson.put("phnum", airDropData.getPhnum());
                    acComfirmJson.put("con_num", airDropData.getCon_num());
                    acComfirmJson.put("ac", accountEt.getText().toString());
                    // The JSON is logged at error level even when it was built without a problem.
                    log.error("KKU_로그:: 생성된 Json 확인 = " + acComfirmJson.toString());
                } catch (Exception e) {
                    log.error("KKU_로그:: Json 이 잘못 만들어 졌습니다." + e.getMessage());
                    e.printStackTrace();
                }
                Constants.RetrofitService service = Constants.AppUrl.SERVER_BASE_URL.getRetroService();
                Call<String> Repos = service.accountConfirm(acComfirmJson.toString());
                Repos.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            String body = response.body().toString();
                            log.error("KKU_로그:: 인증번호 확인 시 서버 리턴값 = " + body);
                            try {
                                JSONObject res = new JSONObject(body);
                                String resultCode = res.getString("success");
                                if (resultCode.equals(Constants.AirDropErr.CODE_SUCCESS.getCode())) {
                                    Toast.makeText(getActivity(), getString(R.string.error_account_auth_success), Toast.LENGTH_SHORT).show();
                                    // A confirmed code stops the countdown, locks the code
                                    // controls and re-enables the send button, leaving the code
                                    // text in place for dataSetting to read.
                                    codeTimer.cancel();
                                    setBtnEnable(DISABLE, accountBtn, accountEt, accountLl);
                                    sendAccountBtn.setEnabled(true);
                                    accountTimeTv.setVisibility(View.GONE);
                                    clearError(accountErrTv);
                                } else {
                                    setErrors(resultCode);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        log.error("에러..." + t.getMessage());
                    }
                });
            } else {
                // An empty code field is reported locally as ERR_NO_ACCOUNT without a request.
                setErrors(Constants.AirDropErr.ERR_NO_ACCOUNT.getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Resolves a string resource with optional format arguments, then shows it in the given error
     * view.
     */
    private void setError(TextView errorView, int messageId, Object... formatArgs) {
        setError(errorView, getResources().getString(messageId, formatArgs));
    }

    private void setError(TextView errorView, String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    private void setBtnEnable(boolean enable, View... view) {
        for (View enaView : view) {
            enaView.setEnabled(enable);
        }
    }

    /**
     * Uses INVISIBLE, not GONE, so a hidden error message keeps its space and the form does not
     * shift when errors come and go.
     */
    private void clearError(View... errorView) {
        for (View error : errorView) {
            if (error.getVisibility() == View.VISIBLE) {
                error.setVisibility(View.INVISIBLE);
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown before the views are unbound so later ticks do not update views that
        // no longer exist.
        codeTimer.cancel();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.apply_send_account_btn, R.id.apply_account_ok_btn, R.id.apply_finish_btn, R.id.apply_close_iv, R.id.apply_country_flag_iv, R.id.apply_country_name_et, R.id.apply_country_num_tv, R.id.apply_country_number_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apply_send_account_btn:
                sendPhoneNumber();
                break;
            case R.id.apply_account_ok_btn:
                checkAccount();
                break;
            case R.id.apply_finish_btn:
                setSeedHash();
                break;
            case R.id.apply_close_iv:
                getActivity().finish();
                break;
            // The remaining bound ids (flag, country name, country number and its row) all open
            // the country picker.
            default:
                countryDialog();
        }
    }
    /**
     * Recovers the wallet mnemonic off the main thread and passes it to the handler, or reports a
     * password error when it cannot.
     */
    private class LoadSeedTask extends AsyncTask<Void, Void, Void> {
        String seedString="";
        @Override
        protected Void doInBackground(Void... params) {
            DeterministicSeed seed = wallet.getSeed();
            DeterministicKey masterKey = null;
            if (seed != null) {
                try {
                    // For an encrypted wallet, derives an AES key from the typed password and
                    // decrypts both the seed and the master key with it. A wrong password throws
                    // and leaves seedString empty.
                    if (wallet.getKeyCrypter() != null) {
                        final KeyCrypter crypter = wallet.getKeyCrypter();
                        password = passwordEt.getText().toString();
                        final KeyParameter aesKey = crypter.deriveKey(password);
                        seed = wallet.getSeed().decrypt(crypter, password, aesKey);
                        masterKey = wallet.getMasterKey().decrypt(crypter, aesKey);
                    } else {
                        masterKey = wallet.getMasterKey();
                    }
                    // Both checks throw if decryption left either object encrypted, which routes
                    // to the same catch as a failed decryption.
                    Preconditions.checkState(!seed.isEncrypted());
                    Preconditions.checkState(!masterKey.isEncrypted());
                    // Rebuilds the seed from its mnemonic words alone, with an empty passphrase
                    // and creation time 0.
                    seed = new DeterministicSeed(seed.getMnemonicCode(), null, "", 0);
                } catch (Exception e) {
                    // Clears the task reference on failure as well, so a later finish tap can
                    // start a new attempt.
                    decryptSeedTask = null;
                    e.printStackTrace();
                }
            }
            // seedString is filled only when both seed and master key were obtained. A wallet with
            // no seed therefore ends in the password error below.
            if (seed != null && masterKey != null) {
                seedString = Wallet.mnemonicToString(seed.getMnemonicCode());
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            decryptSeedTask = null;
            // An empty result makes the password row visible even if onCreateView hid it, so the
            // user can enter the password and tap finish again.
            if(seedString!=null&&!seedString.equals("")) {
                handler.sendMessage(handler.obtainMessage(SET_SEED, seedString));
            }else{
                passwordLl.setVisibility(View.VISIBLE);
                setErrors(Constants.AirDropErr.ERR_NOT_SEED_PASSWORD.getCode());
            }
        }
    }
    /**
     * Runs handleMessage on the looper of the thread that built the fragment, and it is fed from
     * onPostExecute.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SET_SEED:
                    // The stored seed hash is SHA-512 of the space-free mnemonic plus a fixed suffix
                    seed = (String) msg.obj;
                    seed= UiUtils.noSpaseString(seed)+"soomcoin";
                    // The hash is saved first and then read back, so later finish taps reuse it
                    // through setSeedHash without decrypting again.
                    Configuration.setSharedString("seed", WalletUtils.getSHA512(seed));
                    dataSetting(Configuration.getSharedString("seed"));
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage after the
            // callback.
            return false;
        }
    });
    /**
     * Initialised when the fragment is constructed, before onCreateView adds the text watchers
     * that read it.
     */
    private AirDropData airDropData =new AirDropData();
    private String seed="";
    /**
     * Copies every form field, the seed hash, the first account's formatted balance and its
     * receive address into airDropData. setSign is called last, after every other field is set.
     */
    private void dataSetting(String seedHash) {
        try {
            airDropData.setEigenvalue(seedHash);
            airDropData.setPhnum(phoneEt.getText().toString());
            airDropData.setAc(accountEt.getText().toString());
            airDropData.setCon_num();
            airDropData.setExchange_id(idEt.getText().toString());
            airDropData.setExchange_pub_key(addressEt.getText().toString());
            airDropData.setName(nameEt.getText().toString());
            String coins = GenericUtils.formatCoinValue(pocket.getCoinType(),pocket.getBalance().toCoin(),4,0);
            airDropData.setCoin_amount(coins);
            airDropData.setPub_key(String.valueOf(wallet.getAllAccounts().get(0).getReceiveAddress()));
            airDropData.setSign();
        } catch (Exception e) {
            e.printStackTrace();
        }
        airDropFinish();
    }
    private void airDropFinish() {
        // Sends nothing unless the consent checkbox is ticked. Otherwise a short toast explains
        // why.
        if(applyCheck.isChecked()){
            if(contentsCheck()){
                Constants.RetrofitService service = Constants.AppUrl.SERVER_BASE_URL.getRetroService();
                // The whole airDropData object is serialised with Gson. The reply's result code is
                // read under the AIR_RESULT_CODE key.
                Call<String> Repos = service.airDropLock(new Gson().toJson(airDropData));
                Repos.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            String body = response.body().toString();
                            log.error("KKU_로그:: 결과 요청으로 서버에서 받은값 = "+body);
                            try {
                                JSONObject result = new JSONObject(body);
                                String resultCode = result.getString(Constants.AirDropErr.AIR_RESULT_CODE.getCode());
                                if(resultCode.equals(Constants.AirDropErr.AIR_SUCCESS.getCode())){
                                    // On success, stores the AIR_DROP_CLOSE flag and sets the
                                    // airdrop flag in Configuration before closing the activity.
                                    Configuration.setSharedString(Constants.AirDropErr.AIR_DROP_CLOSE.getCode(), Constants.AirDropErr.AIR_SUCCESS.getCode());
                                    Configuration.setAirDrop(true);
                                    getActivity().finish();
                                    Toast.makeText(getActivity(), R.string.error_air_drop_finish, Toast.LENGTH_LONG).show();
                                }else
                                    setErrors(resultCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        log.error("에러..." + t.getMessage());
                    }
                });
            }
        }
        else Toast.makeText(getActivity(), R.string.error_air_deop_not_apply_check, Toast.LENGTH_SHORT).show();
    }
    /**
     * Checks fields in a fixed order (name, exchange id, country number, exchange public key,
     * code, phone) and reports only the first empty one. It returns true only when none is empty.
     */
    private boolean contentsCheck() {
        boolean check=false;
        if(airDropData.getName().equals("")) {
            setErrors(Constants.AirDropErr.AIR_ERR_NOT_NAME.getCode());
        }else if(airDropData.getExchange_id().equals("")) {
            setErrors(Constants.AirDropErr.AIR_ERR_NOT_EXC_ID.getCode());
        }else if(airDropData.getCon_num().equals("")) {
            setErrors(Constants.AirDropErr.ERR_NO_COUNTRY_NUM.getCode());
        }else if(airDropData.getExchange_pub_key().equals("")) {
            setErrors(Constants.AirDropErr.AIR_ERR_NOT_EXC_PUB.getCode());
        }else if(airDropData.getAc().equals("")) {
            setErrors(Constants.AirDropErr.AIR_ERR_NOT_AC.getCode());
        }else if(airDropData.getPhnum().equals("")) {
            setErrors(Constants.AirDropErr.AIR_ERR_NOT_PHONE_NUM.getCode());
        }else check=true;
        return check;
    }
    /**
     * Reuses the stored hash when it exists. Otherwise it starts LoadSeedTask unless one is
     * already running, so repeated taps while decrypting are ignored.
     */
    private void setSeedHash() {
        if ((seed != null && !seed.equals("")) || !Configuration.getSharedString("seed").equals("")) {
            dataSetting(Configuration.getSharedString("seed"));
        } else if (decryptSeedTask == null) {
            decryptSeedTask = new LoadSeedTask();
            decryptSeedTask.execute();
        }
    }
    @Override
    public void CountryData(Constants.Country country) {
        countryFlagIv.setImageResource(country.getCountryFlag());
        countryFlagIv.setVisibility(View.VISIBLE);
        countryNameTv.setText(country.getCountryName());
        countryNameTv.setTextColor(getResources().getColor(R.color.color_common_enable_login_button));
        countryNumTv.setText(country.getCountryNum());
        clearError(countryCodeErrorTv);
    }
}
