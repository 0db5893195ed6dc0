/*
 * Runs a phone verification and sign-up screen. The user picks a country and enters a phone
 * number. sendPhoneNumber posts them to the server and, on success, starts a three-minute
 * countdown and opens the code input. checkAccount posts the typed code. The next button leads to
 * finishBtnClick, which posts the sign-up with the wallet's first receive address and an optional
 * recommendation code, then hands control to the host activity through Listener. The phone number
 * and country number are copied into fields when sent, and later requests reuse those copies.
 * checkPage refuses to continue once the visible fields differ from them. Server result codes are
 * routed through setErrors to error views, and dialog answers return through onActivityResult.
 */
package core.soomcoin.wallet.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.soomcoin.wallet.Configuration;
import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;
import core.soomcoin.wallet.WalletApplication;
import core.soomcoin.wallet.data.SoomDialogData;
import core.soomcoin.wallet.ui.dialogs.SelectCountryDialog;
import core.soomcoin.wallet.ui.dialogs.SoomCustomDialog;
import core.soomcoin.wallet.ui.dialogs.TermsOfUseDialog;
import core.soomcoin.wallet.util.Keyboard;
import core.soomcoin.wallet.util.SystemUtils;

import java.util.Locale;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificationRecommendationCodeFragment extends Fragment implements SelectCountryDialog.Listener {

    /**
     * Request code for the country picker dialog, which is shown with this fragment as its target.
     */
    private final int SET_COUNTRY = 51300;
    /**
     * Request code for the dialog shown when no recommendation code is given; onActivityResult
     * continues the sign-up on OK and refocuses the code field on cancel.
     */
    private final int CHECK_RECOMMEND = 51301;
    private final int NOT_USED_RECOMMEND = 51302;
    @Bind(R.id.contry_code_error_tv) TextView contryCodeErrorTv;
    @Bind(R.id.title_sub_1_tv) TextView titleSub1Tv;
    @Bind(R.id.title_sub_2_tv) TextView titleSub2Tv;
    @Bind(R.id.country_flag_iv) ImageView countryFlagIv;
    @Bind(R.id.country_name_tv) EditText countryNameTv;
    @Bind(R.id.country_num_tv) TextView countryNumTv;
    @Bind(R.id.phone_number_et) EditText phoneNumberEt;
    @Bind(R.id.phone_account_send_btn) Button phoneAccountSendBtn;
    @Bind(R.id.phone_number_error_tv) TextView phoneNumberErrorTv;
    @Bind(R.id.acount_ll) LinearLayout acountLl;
    @Bind(R.id.account_et) EditText accountEt;
    @Bind(R.id.account_time_tv) TextView accountTimeTv;
    @Bind(R.id.account_btn) Button accountBtn;
    @Bind(R.id.account_error_tv) TextView accountErrorTv;
    @Bind(R.id.recommendation_ll) LinearLayout recommendationLl;
    @Bind(R.id.recommend_et) EditText recommendEt;
    @Bind(R.id.recommend_hint_tv) TextView recommendHintTv;
    @Bind(R.id.recommendation_error_tv) TextView recommendationErrorTv;
    @Bind(R.id.skip_btn) Button skipBtn;
    @Bind(R.id.next_btn) Button nextBtn;
    /**
     * Created once in onCreateView by setTimer, restarted by timerStart after each successful
     * send, and cancelled in onDestroyView and after a successful code check.
     */
    private CountDownTimer codeTimer;
    // 국가번호, 전화번호, 추천인
    private String Account = "", PhoneNumber = "", RecommendCode = "", CountryNum = "", PhonRecommendCode = "";
    /**
     * Defaults to true and is replaced by the "chare_certi" argument when present. False relabels
     * the next button, skips the saved-recommender prefill and routes a successful sign-up to
     * onSharedWallet.
     */
    private boolean certiOk = true;
    /**
     * Assigned in onAttach by casting the context, so the host activity must implement Listener or
     * attaching throws ClassCastException.
     */
    private Listener listener;
    private static final Logger log = LoggerFactory.getLogger(CertificationRecommendationCodeFragment.class);


    /**
     * One handler for all bound clicks, dispatched on the view id; the country row and the country
     * name field both open the country picker.
     */
    @OnClick({R.id.phone_account_send_btn,R.id.account_btn,R.id.skip_btn,R.id.next_btn,R.id.select_country_rl,R.id.country_name_tv})
    void onClick(View view){
        switch (view.getId()){
            case R.id.phone_account_send_btn :
                // Each send unlocks the recommendation input again, because a previous code check
                // may have locked it for a server-known recommender.
                recommendEt.setEnabled(true);
                recommendationLl.setEnabled(true);
                // With no saved recommender, the edit field is shown instead of the hint text that
                // ERR_NOT_USED_RECOMMEND displays.
                if (Configuration.getSharedString("recommender").equals("")){
                    recommendEt.setVisibility(View.VISIBLE);
                    recommendHintTv.setVisibility(View.GONE);
                }
                clearError(recommendationErrorTv);
                sendPhoneNumber();
                break;
            case R.id.select_country_rl :
                countryDialog();
                break;
            case R.id.country_name_tv :
                countryDialog();
                break;
            case R.id.account_btn :
                checkAccount();
                break;
            case R.id.next_btn :
                // A present recommendation goes straight to sign-up; otherwise noRecommendDialog
                // decides whether to warn first or continue.
                if (recommendCheck()){
                    finishBtnClick(view);
                }else {
                    noRecommendDialog();
                }
                break;
            case R.id.skip_btn :
                // The skip confirmation reports back under ACTION_DIALOG; an OK result makes
                // onActivityResult hide the keyboard and call onCertificationRecommendationCode.
                // With CHINA set, the button is also hidden in onResume.
                if (!Constants.CHINA){
                    SoomCustomDialog dialog =  SoomCustomDialog.newInstance(new SoomDialogData.Builder()
                            .setTitle(getString(R.string.certi_skip_dialog_title))
                            .setMainMsg(getResources().getString(R.string.certi_skip_dialog_main_msg))
                            .setDefaultBtnMsg(getString(R.string.no))
                            .setSuvBtnMsg(getString(R.string.yes)).build());
                    dialog.setTargetFragment(this, Constants.ACTION_DIALOG);
                    dialog.show(getFragmentManager(),null);
                }
                break;
        }
    }

    public CertificationRecommendationCodeFragment() {

    }

    /**
     * Leaves the arguments empty, so certiOk keeps its default of true.
     */
    public static CertificationRecommendationCodeFragment newInstance() {
        return new CertificationRecommendationCodeFragment();
    }

    /**
     * The flag is stored under "chare_certi" and read into certiOk in onCreateView.
     */
    public static CertificationRecommendationCodeFragment newInstance(boolean recommend) {
        CertificationRecommendationCodeFragment fragment =
                new CertificationRecommendationCodeFragment();
        Bundle arg = new Bundle();
        arg.putBoolean("chare_certi", recommend);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Chooses by the country number captured at send time. For the China number it shows a
     * one-button notice, and in TEST builds a two-button warning. Both report under
     * CHECK_RECOMMEND. In any other case it signs up immediately with no dialog.
     */
    private void noRecommendDialog(){
        if (CountryNum.equals(Constants.Country.CHINA.getCountryNum())){
            SoomCustomDialog soomCustomDialog =  SoomCustomDialog.newInstance(new SoomDialogData.Builder()
                    .setMainMsg(getString(R.string.certification_recommend_code_china_not_recommend))
                    .setDefaultBtnMsg(getString(R.string.certi_serial_dialog_p)).build());
            soomCustomDialog.setTargetFragment(this, CHECK_RECOMMEND);
            soomCustomDialog.show(getFragmentManager(),null);
            return;
        }else if (Constants.TEST){
            SoomCustomDialog soomCustomDialog =  SoomCustomDialog.newInstance(new SoomDialogData(getString(R.string.send_soom_warring_title),
                    getString(R.string.certification_recommend_code_test_not_recommend),null,
                    getString(R.string.yes),getString(R.string.certi_serial_dialog_p)));
            soomCustomDialog.setTargetFragment(this, CHECK_RECOMMEND);
            soomCustomDialog.show(getFragmentManager(),null);
        }else {
            finishBtnClick(nextBtn);
        }
    }

    /**
     * && binds tighter than ||, so this is true when the server reported a recommender for this
     * phone, or when the typed code has exactly RECOMD_LENGTH characters. For example, with
     * PhonRecommendCode "" and a code one character short, it returns false.
     */
    private boolean recommendCheck(){
        if (PhonRecommendCode != null && ! PhonRecommendCode.equals("") || recommendEt.getText().toString().length() == Constants.RECOMD_LENGTH){
            return true;
        }else {
            return false;
        }
    }

    /**
     * The chosen country comes back through CountryData.
     */
    private void countryDialog() {

        DialogFragment dialog = SelectCountryDialog.getInstance();
        dialog.setTargetFragment(this, SET_COUNTRY);
        dialog.show(getFragmentManager(), Constants.DEFAULT_DIALOG_TAG);

    }

    /**
     * Checks the typed verification code against the phone and country numbers captured at send
     * time, not against the current field text. An empty code shows ERR_NO_ACCOUNT locally without
     * any request.
     */
    private void checkAccount() {

        try {

            // Editable length counts the raw characters, so a code made only of spaces still
            // passes this check and is sent.
            if (accountEt.getText().length() > 0){
                clearError(accountErrorTv);

                JSONObject acComfirmJson = new JSONObject();
                try {
                    acComfirmJson.put("phnum", PhoneNumber);
                    acComfirmJson.put("con_num", CountryNum);
                    acComfirmJson.put("ac", accountEt.getText().toString());
                    log.error("KKU_로그:: 생성된 Json 확인");
                } catch (Exception e) {

                    log.error("KKU_로그:: " +"Json 이 잘못 만들어 졌습니다." + e.getMessage());
                    e.printStackTrace();
                }




                // The call is asynchronous; the callback runs later and updates the views of this
                // fragment.
                Constants.RetrofitService service = Constants.AppUrl.SERVER_BASE_URL.getRetroService();

                Call<String> Repos = service.accountConfirm(acComfirmJson.toString());
                Repos.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {



                        // An unsuccessful HTTP status changes no state here; only TEST builds show
                        // the response.
                        if (response.isSuccessful()) {

                            String body = response.body().toString();

                            log.error("KKU_로그:: " + "인증번호 확인 시 서버 리턴값 = " + body);

                            try {
                                JSONObject result = new JSONObject(body);
                                String resultCode = result.getString("success");
                                // On success the countdown stops. Disabling the code button, field
                                // and row also enables nextBtn, because setBtnEnable inverts it.
                                // The send button is re-enabled so another number can be sent.
                                if (resultCode.equals(Constants.CertiSrvErrorCode.CODE_SUCCESS.getErrCode())){
                                    Toast.makeText(getActivity(),getString(R.string.ok_account),Toast.LENGTH_SHORT).show();
                                    codeTimer.cancel();
                                    setBtnEnable(false,accountBtn,accountEt,acountLl,nextBtn);
                                    phoneAccountSendBtn.setEnabled(true);
                                    accountTimeTv.setVisibility(View.GONE);
                                    accountBtn.setText(getResources().getText(R.string.ok_account_btn));
                                    clearError(accountErrorTv);

                                    // getString throws when "recomd" is missing. The catch below
                                    // then skips the recommender step, but the success changes
                                    // above stay in place.
                                    String myRecommender = result.getString("recomd");

                                    // A recommender already known for this phone replaces user
                                    // input: the field is emptied and locked, the hint is shown,
                                    // and the code is kept so recommendCheck passes.
                                    if (myRecommender != null && ! myRecommender.equals("")
                                            && myRecommender.length() == Constants.RECOMD_LENGTH){
                                        recommendEt.setText("");
                                        recommendEt.setEnabled(false);
                                        recommendationLl.setEnabled(false);
                                        setErrors(Constants.CertiSrvErrorCode.ERR_NOT_USED_RECOMMEND.getErrCode());
                                        PhonRecommendCode = myRecommender;
                                    }





                                }else {
                                    // Keeps the rejected code, so the error stays visible until
                                    // the user types something different.
                                    Account =accountEt.getText().toString();
                                    setErrors(resultCode);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // TEST builds show the raw response, whether the request succeeded or not.
                        if (Constants.TEST)showMsgDialog("인증번호 확인 ",response);



                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        log.error("에러..." + t.getMessage());
                    }
                });




            }else {
                setErrors(Constants.CertiSrvErrorCode.ERR_NO_ACCOUNT.getErrCode());
            }




        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a server result code to an error view and focus target; unknown codes do nothing, and
     * ERR_NO_ADDRESS only logs. The field is focused before its error shows, since gaining focus
     * clears it.
     */
    private void setErrors(String result){
        if (result.equals(Constants.CertiSrvErrorCode.ERR_NO_PHONE_NUM.getErrCode())){
            // Focus first: gaining focus clears the field's error through its focus listener.
            phoneNumberEt.requestFocus();
            setError(phoneNumberErrorTv,R.string.no_phone_num);
        }else
            if (result.equals(Constants.CertiSrvErrorCode.ERR_BC_MEMBER.getErrCode())){
                phoneNumberEt.requestFocus();
                setError(phoneNumberErrorTv,R.string.bc_member);
            }else if (result.equals(Constants.CertiSrvErrorCode.ERR_NO_ADDRESS.getErrCode())){
                log.error("KKU_로그:: " + "지갑 주소를 구하지 못했습니다."+"\n"+"지갑 주소가 서버로 전달되지 않았습니다. ");
            } else if (result.equals(Constants.CertiSrvErrorCode.ERR_NO_RECOMMENDER.getErrCode())){
                accountEt.requestFocus();
                setError(accountErrorTv,R.string.recommend_code_not_account_account_tv);
            }else if (result.equals(Constants.CertiSrvErrorCode.ERR_NO_RECOMD.getErrCode())){
                recommendEt.requestFocus();
                setError(recommendationErrorTv,R.string.recommendation_not_found_in_erroe_msg);
            }else if (result.equals(Constants.CertiSrvErrorCode.ERR_NO_SEARCH_ACCOUNT.getErrCode())){
                accountEt.requestFocus();
                setError(accountErrorTv,R.string.account_error_tv);
            } else if (result.equals(Constants.CertiSrvErrorCode.ERR_NO_SEARCH_PHONE_NUM.getErrCode())){
                phoneNumberEt.requestFocus();
                setError(phoneNumberErrorTv,R.string.phone_not_in_erroe_msg);
            }else if (result.equals(Constants.CertiSrvErrorCode.ERR_NO_COUNTRY_NUM.getErrCode())){
                // Country errors have no field to focus, so the picker is opened instead.
                setError(contryCodeErrorTv,R.string.country_code_error);
                countryDialog();
            }else if (result.equals(Constants.CertiSrvErrorCode.ERR_NO_ACCOUNT.getErrCode())){
                accountEt.requestFocus();
                setError(accountErrorTv,R.string.account_not_in_erroe_msg);
            }else if (result.equals(Constants.CertiSrvErrorCode.ERR_UNAVAILABLE_PTHONE_NUM.getErrCode())){
                phoneNumberEt.requestFocus();
                setError(phoneNumberErrorTv,R.string.unavailable_phone_num);
            }else if (result.equals(Constants.CertiSrvErrorCode.ERR_NO_SEARCH_CONTRY.getErrCode())){
                setError(contryCodeErrorTv,R.string.country_code_not_in_erroe_msg);
                countryDialog();
            }else if (result.equals(Constants.CertiSrvErrorCode.ERR_NOT_USED_IS_RECOMMEND.getErrCode())){
                // Shows only a message without moving focus; it is used when a saved recommender
                // is prefilled.
                setError(recommendationErrorTv,R.string.recommendation_copy_code_error_detail);
            }else if (result.equals(Constants.CertiSrvErrorCode.ERR_NOT_USED_RECOMMEND.getErrCode())){
                // Not an error message: the code field is swapped for the hint text.
                recommendEt.setVisibility(View.GONE);
                recommendHintTv.setVisibility(View.VISIBLE);
            }
    }


    /**
     * Casts the activity's Application, so this is valid only while the fragment is attached.
     */
    private WalletApplication getWalletApplication() {
        return (WalletApplication) getActivity().getApplication();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ButterKnife.bind must run before any bound view is touched below.
        View view = inflater.inflate(R.layout.fragment_certification_recommendation_code, container, false);
        ButterKnife.bind(this, view);

        // The country name is not focusable, so a tap reaches onClick and opens the picker instead
        // of the keyboard.
        countryNameTv.setFocusable(false);
        countryFlagIv.setVisibility(View.GONE);
        Locale systemLocale = getResources().getConfiguration().locale;
        // Under a Korean system locale, the terms dialog is shown until the phone terms are
        // recorded as accepted.
        if (systemLocale.equals(Locale.KOREA) && ! getWalletApplication().getConfiguration().getPhoneTremAccepted()) {
            TermsOfUseDialog.newInstance(new Bundle()).show(getFragmentManager(), "전화번호_수집_동의");
        }


        clearError(phoneNumberErrorTv,accountErrorTv,contryCodeErrorTv,recommendationErrorTv);
        // The code input stays disabled until a number has been sent. Because setBtnEnable inverts
        // nextBtn, the next call actually disables the next button.
        setBtnEnable(false,accountBtn,accountEt,acountLl);
        setBtnEnable(true,nextBtn);
        // Only builds the countdown; it starts in timerStart.
        setTimer();
        // Read before setEditTexts, whose prefill depends on it.
        if (getArguments() != null) certiOk = getArguments().getBoolean("chare_certi");
        setEditTexts();

        // Blocks long-press selection or paste on the read-only country field.
        countryNameTv.setLongClickable(false);

        // Must follow the argument read, since it depends on certiOk.
        setCertiOk();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Constants.CHINA)skipBtn.setVisibility(View.GONE);


        // The flag stays hidden until CountryData runs, so only a screen with no chosen country
        // gets the default name; a chosen name survives resume.
        if (countryFlagIv.getVisibility() == View.GONE){
            countryNameTv.setText(R.string.set_default_county_name);
        }
    }

    private void setCertiOk(){
        if (! certiOk){
            nextBtn.setText(R.string.certification_next_btn_done);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks that would otherwise write to views after they are unbound.
        codeTimer.cancel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (Listener) context;
    }



   /**
    * Adds the text and focus listeners that clear stale errors, then prefills a saved recommender
    * and sets the hint colours.
    */
   private void setEditTexts(){
       accountEt.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
               // Account starts as "", so any typed text clears the error until the server has
               // rejected a code.
               if (! Account.equals(accountEt.getText().toString())) {
                   clearError(accountErrorTv);
               }
           }

           @Override
           public void afterTextChanged(Editable editable) {
           }
       });

       phoneNumberEt.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
               if (! PhoneNumber.equals(phoneNumberEt.getText().toString())){
                   clearError(phoneNumberErrorTv);
               }
           }

           @Override
           public void afterTextChanged(Editable editable) {
           }
       });

       recommendEt.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
               if (! RecommendCode.equals(recommendEt.getText().toString())) {
                   clearError(recommendationErrorTv);
               }
           }

           @Override
           public void afterTextChanged(Editable editable) {
               // Longer input, such as a pasted message, is reduced to the code RecommendPattern
               // finds. setText re-enters this watcher with the new text, and an empty result
               // leaves the input unchanged.
               if (editable.toString().length() > 10) {
                   String recommendCode = Constants.RecommendPattern.getRecommendCode(editable.toString());
                   if (!recommendCode.equals("")) {
                       recommendEt.setText(recommendCode);
                   }
               }
           }
       });






       // Together with setErrors, which focuses before showing an error, this makes later focus
       // clear the error a check has just shown.
       phoneNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
           @Override
           public void onFocusChange(View textView, boolean hasFocus) {
               if (hasFocus){
                   clearError(phoneNumberErrorTv);
               }
           }
       });



       accountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
           @Override
           public void onFocusChange(View textView, boolean hasFocus) {
               if (hasFocus){
                   clearError(accountErrorTv);
               }
           }
       });

       recommendEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
           @Override
           public void onFocusChange(View textView, boolean hasFocus) {
               if (hasFocus){
                   clearError(recommendationErrorTv);
               }
           }
       });


       // A saved recommender of exactly RECOMD_LENGTH characters is prefilled and locked, but only
       // when certiOk is true.
       String recommender = Configuration.getSharedString("recommender");


       if (recommender != null && ! recommender.equals("")){
            if (Constants.RECOMD_LENGTH == recommender.length()){
                if (certiOk){
                    recommendEt.setText(recommender);
                    recommendEt.setEnabled(false);
                    recommendationLl.setEnabled(false);
                    setErrors(Constants.CertiSrvErrorCode.ERR_NOT_USED_IS_RECOMMEND.getErrCode());
                }
            }
       }

       phoneNumberEt.setHintTextColor(getResources().getColor(R.color.ccnt_background));
       accountEt.setHintTextColor(getResources().getColor(R.color.ccnt_background));
       recommendEt.setHintTextColor(getResources().getColor(R.color.ccnt_background));
   }




    /**
     * INVISIBLE keeps the error view's layout space, so surrounding fields do not move when errors
     * appear and disappear. Views that are not VISIBLE are left as they are.
     */
    private void clearError(View... errorView){
        for (View error : errorView) {
            if (error.getVisibility() == View.VISIBLE){
                error.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Counts down 180000 ms in 1000 ms ticks. For 125000 ms left, secondsLeft is 125, minutes 2
     * and second 5, so the display reads "2:05". For 45000 ms the minute part is dropped and it
     * reads "45".
     */
    private void setTimer() {

            codeTimer = new CountDownTimer(180000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long secondsLeft =  millisUntilFinished / 1000;
                    long minutes = secondsLeft / 60;
                    long second = secondsLeft - minutes * 60;
                    String mTime = minutes + ":";
                    if (minutes <= 0)mTime = "";

                    // The send button stays disabled for roughly the first ten seconds after a
                    // send and is re-enabled once 170 seconds or fewer remain.
                    if (! phoneAccountSendBtn.isEnabled() && secondsLeft <= 170){
                        phoneAccountSendBtn.setEnabled(true);
                    }
                    if (second >= 10){
                        accountTimeTv.setText(mTime + second);
                    }else {
                        accountTimeTv.setText(mTime + "0" + second);
                    }

                }
                @Override
                public void onFinish() {
                    // The UI updates are wrapped so that a failing one cannot crash the app; the
                    // timer itself is cancelled with the view.
                    try{
                    // On expiry the typed code is discarded and the input relocks, the same state
                    // as before any send.
                    accountEt.setText("");
                    Toast.makeText(getActivity(),getString(R.string.account_time_out),Toast.LENGTH_SHORT).show();
                    accountTimeTv.setVisibility(View.GONE);
                    accountBtn.setText(R.string.ok_account_btn);
                    clearError(phoneNumberErrorTv,accountErrorTv,contryCodeErrorTv);
                    setBtnEnable(true,nextBtn);
                    setBtnEnable(false,accountBtn,accountEt,acountLl);
                   }catch (Exception e){
                       e.printStackTrace();
                   }

                }
            };
    }

    /**
     * Applies one enabled state to each given view, except nextBtn.
     */
    private void setBtnEnable(boolean enable,View... view){
        for (View enaView : view) {
            // the next button is toggled inversely to the other views
            if (enaView.getId() == R.id.next_btn){
                enaView.setEnabled(! enable);
            }else {
                enaView.setEnabled(enable);
            }

        }
    }


    /**
     * Passes only when the country and phone fields still match the values captured at the last
     * send. The first mismatch found, country before phone, shows its error.
     */
    private boolean checkPage(){
        boolean success = false;
        if (CountryNum != null && CountryNum.equals(countryNumTv.getText().toString())){
            if (PhoneNumber != null && PhoneNumber.equals(phoneNumberEt.getText().toString())){
                success = true;
            }else {
                setErrors(Constants.CertiSrvErrorCode.ERR_NO_SEARCH_PHONE_NUM.getErrCode());
            }
            }else {
            setErrors(Constants.CertiSrvErrorCode.ERR_NO_SEARCH_CONTRY.getErrCode());
        }
        return success;
    }





    /**
     * Does nothing until a number has been captured. Cancelling first makes a resend restart the
     * full three minutes. The code input opens, nextBtn is disabled through the inversion, and
     * sending is blocked until the tick re-enables it.
     */
    private void timerStart(){
        if (PhoneNumber != null && ! PhoneNumber.equals("") && codeTimer != null){
            codeTimer.cancel();
            setBtnEnable(true,accountBtn,accountEt,acountLl,nextBtn);
            phoneAccountSendBtn.setEnabled(false);
            codeTimer.start();
        }
    }

    /**
     * Receives the picker's selection. Making the flag visible also stops onResume from resetting
     * the name.
     */
    @Override
    public void CountryData(Constants.Country country) {

        countryFlagIv.setImageResource(country.getCountryFlag());
        countryFlagIv.setVisibility(View.VISIBLE);
        countryNameTv.setText(country.getCountryName());
        countryNameTv.setTextColor(getResources().getColor(R.color.ccnt_code_input_string_color));
        countryNumTv.setText(country.getCountryNum());
        clearError(contryCodeErrorTv);

    }


    /**
     * Resolves the string resource with optional format arguments, then shows it.
     */
    private void setError(TextView errorView,int messageId, Object... formatArgs){
        setError(errorView,getResources().getString(messageId,formatArgs));
    }


    private void setError(TextView errorView,String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Captures both fields first, so later requests and checkPage use these copies. The checks run
     * in order: empty country, then empty phone, then SystemUtils validation. For example, "+82"
     * becomes 82 for that check.
     */
    private void sendPhoneNumber(){
        PhoneNumber = phoneNumberEt.getText().toString();
        CountryNum = countryNumTv.getText().toString();
        if (CountryNum.length() > 0){
            if (PhoneNumber.length() > 0){
                String conNum = CountryNum.replace("+","");
                if (SystemUtils.checkPhoneNumber(PhoneNumber,Integer.valueOf(conNum))){

                    clearError(contryCodeErrorTv,phoneNumberErrorTv);

                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("con_num", CountryNum);
                        obj.put("phnum", PhoneNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
                                    if (result.equals(Constants.CertiSrvErrorCode.CODE_SUCCESS.getErrCode())){
                                        // clear error in each edit text
                                        clearError(contryCodeErrorTv,accountErrorTv,phoneNumberErrorTv);
                                        // An old code is cleared on each successful send; TEST
                                        // builds prefill the code returned in "ac".
                                        accountEt.setText("");
                                        if (Constants.TEST){
                                            accountEt.setText(res.getString("ac"));
                                        }
                                        accountTimeTv.setVisibility(View.VISIBLE);
                                        // Started only after the server accepts the number, so a
                                        // failed send leaves the code input locked.
                                        timerStart();
                                    }else {
                                        setErrors(result);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            if (Constants.TEST)showMsgDialog("인증번호",response);
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            log.error("에러..." + t.getMessage());
                            // A timeout message takes no action beyond the log line above.
                            if ("timeout".equals(t.getMessage())){
                            }
                        }
                    });
                }else {
                    log.error("KKU_로그:: " +"전화번호 검증 실패" + SystemUtils.checkPhoneNumber(PhoneNumber,Integer.valueOf(conNum)) +" 실패한 전화번호 "+ PhoneNumber+" 실패한 국가번호 "+CountryNum);
                    setErrors(Constants.CertiSrvErrorCode.ERR_UNAVAILABLE_PTHONE_NUM.getErrCode());
                }

            }else {
                setErrors(Constants.CertiSrvErrorCode.ERR_NO_PHONE_NUM.getErrCode());
            }
        }else {
            setErrors(Constants.CertiSrvErrorCode.ERR_NO_COUNTRY_NUM.getErrCode());
        }
    }

    /**
     * Shows the raw response body in a blocking dialog whose button only dismisses it; it is
     * called only in TEST builds.
     */
    private void showMsgDialog(String title,Response<String> response){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage("메시지 "+ response.body());
        builder.setPositiveButton(R.string.button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}});
        builder.show();



    }

    /**
     * Does nothing unless checkPage passes. The sign-up carries the captured numbers, the typed
     * code, the first account's receive address and the typed recommendation code, which may be
     * empty.
     */
    private void finishBtnClick(final View view){
        if (checkPage()){


            JSONObject signJson = new JSONObject();
            try {
                signJson.put("phnum", PhoneNumber);
                signJson.put("con_num", CountryNum);
                signJson.put("ac", accountEt.getText().toString());
                // Reads the first wallet account; an empty account list throws here, and the catch
                // leaves the payload without the later fields.
                signJson.put("pub_key", getWalletApplication().getWallet().getAllAccounts().get(0).getReceiveAddress());
                signJson.put("recomd", recommendEt.getText().toString());
                log.error("KKU_로그:: 생성된 Json 확인");
            } catch (Exception e) {

                log.error("KKU_로그:: " +"Json 이 잘못 만들어 졌습니다." + e.getMessage());
                e.printStackTrace();
            }



            Constants.RetrofitService service = Constants.AppUrl.SERVER_BASE_URL.getRetroService();

            Call<String> Repos = service.signUp(signJson.toString());
            Repos.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {



                    if (response.isSuccessful()) {

                        String body = response.body().toString();

                        log.error("KKU_로그:: " + "마지막 버튼 클릭 시 서버 리턴값 = " + body);

                        try {
                            JSONObject signResult = new JSONObject(body);

                            // An error answer carries no "recomd", so it is read optionally.
                            String Recomd = signResult.optString("recomd");
                            String result = signResult.getString("success");
                            if (result.equals(Constants.CertiSrvErrorCode.CODE_SUCCESS.getErrCode())) {
                                // Stores the recommender the server returns, which is an empty
                                // string when the key is absent.
                                Configuration.setSharedString("m_recommender",Recomd);
                                Keyboard.hideKeyboard(getActivity());
                                ((Button) view).setImeOptions(EditorInfo.IME_ACTION_DONE);
                                String sign_up = signResult.getString("signup");

                                // On a first sign-up, the stored state records whether a
                                // full-length recommendation code was typed. Either way the host
                                // is then told to continue. When certiOk is false, the
                                // shared-wallet path is taken instead.
                                if (certiOk){
                                    if (sign_up.equals(Constants.WaDia.AC_FIRST.getWaDial())){
                                        if (recommendEt.getText().toString().length() == Constants.RECOMD_LENGTH){
                                            Configuration.setSharedString(Constants.ACCOUNT_PHONE,Constants.WaDia.AC_TEN.getWaDial());
                                        }else {
                                            Configuration.setSharedString(Constants.ACCOUNT_PHONE,Constants.WaDia.AC_NONE.getWaDial());
                                        }
                                    }
                                    listener.onCertificationRecommendationCode();
                                }else {
                                    Configuration.setSharedString(Constants.ACCOUNT_PHONE,Constants.WaDia.AC_MY.getWaDial());
                                    listener.onSharedWallet();
                                }

                            }else {
                                // Keeps the rejected recommendation code, so its error stays
                                // visible until the text changes.
                                RecommendCode = recommendEt.getText().toString();
                                setErrors(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // TEST builds show the sign-up response in every case.
                    if (Constants.TEST)showMsgDialog("다음 버튼 ",response);



                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    log.error("에러..." + t.getMessage());
                }
            });


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ACTION_DIALOG comes from the skip confirmation, and CHECK_RECOMMEND from the
        // no-recommendation dialog; OK on the latter retries the sign-up through finishBtnClick.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == Constants.ACTION_DIALOG){
                if (listener != null){
                    Keyboard.hideKeyboard(getActivity());
                    listener.onCertificationRecommendationCode();
                }
            }else if (requestCode == CHECK_RECOMMEND){
                finishBtnClick(nextBtn);
            }
        }else {
            // Cancelling the no-recommendation dialog returns focus to the code field so one can
            // be entered.
            if (resultCode == Activity.RESULT_CANCELED && requestCode == CHECK_RECOMMEND){
                recommendEt.requestFocus();
            }
        }
    }

    /**
     * Implemented by the host activity. onCertificationRecommendationCode follows a skip or a
     * successful sign-up with certiOk true; onSharedWallet follows a successful sign-up with
     * certiOk false.
     */
    public interface Listener{
        void onCertificationRecommendationCode();
        void onSharedWallet();
    }







}
