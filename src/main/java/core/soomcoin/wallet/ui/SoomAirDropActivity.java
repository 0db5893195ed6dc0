/*
 * Runs the air drop claim screen. It shows explanation fragments, and when the user applies it
 * formats the first account's balance, makes sure a salted SHA-512 hash of the wallet mnemonic is
 * stored in shared configuration, asks for confirmation and posts the claim to the server. If no
 * hash is stored yet, an encrypted wallet first asks for a password through a dialog whose text
 * comes back in onClickSubBtn. LoadSeedTask then decrypts the seed off the main thread and hands
 * the mnemonic to the handler, which stores the hash and shows the confirmation. The stored "seed"
 * value decides which branch each later click takes.
 */
package core.soomcoin.wallet.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.soomcoin.core.Preconditions;
import com.soomcoin.core.util.GenericUtils;
import com.soomcoin.core.wallet.Wallet;
import com.soomcoin.core.wallet.WalletAccount;

import core.soomcoin.wallet.Configuration;
import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;
import core.soomcoin.wallet.data.AirDropData;
import core.soomcoin.wallet.data.SoomDialogData;
import core.soomcoin.wallet.ui.dialogs.SoomCustomDialog;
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
import retrofit2.Response;

/**
 * Listens to both explanation fragments and to every SoomCustomDialog it shows, so password entry
 * and confirmation both report back through onClickSubBtn.
 */
public class SoomAirDropActivity extends AbstractWalletFragmentActivity implements AirDropExplDetailFragment.Listener, AirDropExplFragment.Listener, SoomCustomDialog.Listener {

    /**
     * Tag under which LoadSeedTask shows the progress dialog and under which the handler or the
     * failure path dismisses it.
     */
    private final String SEED_PROCESSING_DIALOG_TAG = "seed_processing_dialog_tag";
    private final int SET_SEED = 0;

    /**
     * Non-null only while a LoadSeedTask is pending or running, so repeated clicks do not start a
     * second decryption; it is reset to null when the task finishes or fails.
     */
    private LoadSeedTask decryptSeedTask;

    private Wallet wallet;
    private WalletAccount pocket;
    /**
     * Password typed into the entry dialog; the background task reads it only when the wallet has
     * a key crypter.
     */
    private String password;
    /**
     * Formatted balance set in onAirDropApply and reused in the confirmation message and the
     * request body.
     */
    private String coins;

    private static final Logger log = LoggerFactory.getLogger(SoomAirDropActivity.class);

    /**
     * Built during field initialisation on the main thread, so its messages are handled on the
     * main looper in a later turn after onPostExecute returns.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case SET_SEED: {
                    // Store the salted hash of the mnemonic, then continue with the air drop
                    Dialogs.dismissAllowingStateLoss(getSupportFragmentManager(), SEED_PROCESSING_DIALOG_TAG);
                    // The mnemonic goes through UiUtils.noSpaseString and gets the fixed suffix
                    // appended before hashing, so only the hash, never the mnemonic text, is kept
                    // in configuration.
                    Configuration.setSharedString("seed", WalletUtils.getSHA512(UiUtils.noSpaseString((String) msg.obj) + "soomcoin"));
                    applyAirDrop();
                }
            }

            // Returning false also lets the Handler run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    public static Intent newIntent(final Context context) {
        return new Intent(context, SoomAirDropActivity.class);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_air_drop);

        wallet = getWalletApplication().getWallet();

        assert wallet != null;
        // Only the first account is used; its balance and receive address go into the claim, and a
        // wallet with no accounts would throw here.
        pocket = wallet.getAllAccounts().get(0);

        // On recreation the fragment manager restores the current fragment itself, so adding again
        // would stack a duplicate.
        if(savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.session_attach_fragment, AirDropExplFragment.newInstance()).commit();
        }
    }

    /**
     * Each switch goes on the back stack, so Back returns to the previous explanation page instead
     * of leaving the screen.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.session_attach_fragment, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onAirdropDetail() {
        replaceFragment(AirDropExplDetailFragment.newInstance());
    }

    @Override
    public void onAirDropApply() {

        coins = GenericUtils.formatCoinValue(pocket.getCoinType(), pocket.getBalance().toCoin(), 4, 0);
        // A missing seed hash is fetched once; if a seed hash is already stored, the confirmation
        // dialog shows directly.
        if(Configuration.getSharedString("seed").equals("")) {
            // An encrypted wallet needs a password before the seed can be read; an unencrypted one
            // starts the task directly, unless a task is already running.
            if (wallet.getKeyCrypter() != null) {
                SoomCustomDialog dialog = SoomCustomDialog.newInstance(new SoomDialogData.Builder()
                        .setTitle(R.string.title_setting)
                        .setMainMsg(R.string.password_msg_air_drop)
                        .setDefaultBtnMsg(R.string.cancel_setting)
                        .setSuvBtnMsg(R.string.later_setting)
                        .setMainViewType(EditText.class)
                        .build());
                // Not cancelable, so the dialog closes only through its buttons and a result
                // always reaches the listener methods.
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), null);
            } else if(decryptSeedTask == null) {
                decryptSeedTask = new LoadSeedTask();
                decryptSeedTask.execute();
            }
        } else {
            applyAirDrop();
        }
    }

    private void applyAirDrop() {
        // The message embeds the formatted balance held in coins, so onAirDropApply must have run
        // first.
        SoomCustomDialog dialog = SoomCustomDialog.newInstance(new SoomDialogData.Builder()
                .setTitle(R.string.title_air_drop)
                .setMainMsg(getString(R.string.air_drop_finish_dialog_msg, coins))
                .setDefaultBtnMsg(R.string.cancel_setting)
                .setSuvBtnMsg(R.string.later_setting)
                .build());
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onAirDropExpl() {
        replaceFragment(AirDropExplFragment.newInstance());
    }

    @Override
    public void onClickDefaultBtn() {

    }

    @Override
    public void onClickSubBtn(String data) {
        // The confirmation dialog has no input and shows only once the seed hash is stored, so an
        // empty result then means the user confirmed the air drop and the stored seed hash is
        // sent; any other result is a password from the entry dialog.
        if((data == null || data.equals("")) && !Configuration.getSharedString("seed").equals("")) {
            dataSetting(Configuration.getSharedString("seed"));
        } else {
            // Stored before the task starts because doInBackground reads this field to derive the
            // AES key.
            password = data;
            if(decryptSeedTask == null) {
                decryptSeedTask = new LoadSeedTask();
                decryptSeedTask.execute();
            }
        }
    }

    /**
     * Request body filled by dataSetting and serialized whole by Gson in airDropFinish; the same
     * instance is reused across attempts.
     */
    AirDropData airDropData = new AirDropData();

    private void dataSetting(String seedHash) {
        try {
            assert wallet != null;
            airDropData.setEigenvalue(seedHash);
            airDropData.setCon_num();
            airDropData.setCoin_amount(coins);
            airDropData.setPub_key(String.valueOf(pocket.getReceiveAddress()));
            airDropData.setSign();
        } catch (Exception e) {
            e.printStackTrace();
        }
        airDropFinish();
    }

    private void airDropFinish() {
        Constants.RetrofitService service = Constants.AppUrl.SERVER_BASE_URL.getRetroService();
        // Gson turns every field of airDropData into one JSON string, sent as the single argument
        // of airDropLock.
        String dropData = new Gson().toJson(airDropData);
        log.error("KKU_로그:: 요청 보낸값 전송");
        Call<String> Repos  = service.airDropLock(dropData);
        // enqueue runs the call asynchronously; on Android Retrofit delivers both callbacks on the
        // main thread, so showing toasts and calling finish there is allowed.
        Repos.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // Only a successful HTTP response whose result code equals the success code marks
                // the air drop done and closes the screen; any other code, parse error or network
                // failure leaves the screen open and tells the user.
                if(response.isSuccessful()) {
                    String body = response.body();
                    log.error("KKU_로그:: 결과 요청으로 서버에서 받은값 = " + body);
                    try {
                        JSONObject result = new JSONObject(body);
                        // A body that is not JSON, or that lacks the result code key, throws and
                        // ends in the catch below as a generic failure.
                        String resultCode = result.getString(Constants.AirDropErr.AIR_RESULT_CODE.getCode());
                        if(resultCode.equals(Constants.AirDropErr.AIR_SUCCESS.getCode())) {
                            // Records the close flag with the success code and sets the air drop
                            // flag before leaving, so other screens can see the claim is done.
                            Configuration.setSharedString(Constants.AirDropErr.AIR_DROP_CLOSE.getCode(), Constants.AirDropErr.AIR_SUCCESS.getCode());
                            Configuration.setAirDrop(true);
                            finish();
                            Toast.makeText(getApplicationContext(), R.string.air_drop_finish, Toast.LENGTH_LONG).show();
                        } else {
                            // The already-claimed code gets its own message; every other code gets
                            // the generic failure text.
                            Toast.makeText(getApplicationContext(), resultCode.equals(Constants.AirDropErr.AIR_ERR_ALREADY_USR.getCode())
                                    ? R.string.error_air_drop_success_already : R.string.air_drop_failed, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), R.string.air_drop_failed, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                log.error("에러..."+t.getMessage());
                Toast.makeText(getApplicationContext(), R.string.air_drop_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * An inner class so it can reach wallet, password, handler and the fragment manager; the lint
     * warning about holding the activity is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadSeedTask extends AsyncTask<Void, Void, Void> {
        /**
         * Stays empty unless both the seed and the master key were read unencrypted; onPostExecute
         * treats empty as failure.
         */
        String seedString = "";
        @Override
        protected void onPreExecute() {
            Dialogs.ProgressDialogFragment.show(getSupportFragmentManager(), getString(R.string.progress_dialog_set_password), SEED_PROCESSING_DIALOG_TAG);
        }

        @Override
        protected Void doInBackground(final Void... params) {
            DeterministicSeed seed = wallet.getSeed();
            DeterministicKey masterKey = null;
            if (seed != null) {
                try {
                    if (wallet.getKeyCrypter() != null) {
                        KeyCrypter crypter = wallet.getKeyCrypter();
                        // With a wrong password the decrypt calls throw, and the catch below
                        // leaves seedString empty so the user is asked again.
                        KeyParameter aesKey = crypter.deriveKey(password);
                        seed = wallet.getSeed().decrypt(crypter, password, aesKey);
                        masterKey = wallet.getMasterKey().decrypt(crypter, aesKey);
                    } else {
                        masterKey = wallet.getMasterKey();
                    }
                    // These checks throw if decryption left either value encrypted, which also
                    // ends in the catch.
                    Preconditions.checkState(!seed.isEncrypted());
                    Preconditions.checkState(!masterKey.isEncrypted());
                    // Rebuilt from the mnemonic alone with an empty passphrase and creation time
                    // 0; only its mnemonic words are read afterwards.
                    seed = new DeterministicSeed(seed.getMnemonicCode(), null, "", 0);
                } catch (Exception e) {
                    decryptSeedTask = null;
                    e.printStackTrace();
                }
            }

            // A null seed or master key, for example after the catch, skips this and leaves the
            // failure path for onPostExecute.
            if (seed != null && masterKey != null)
                seedString = Wallet.mnemonicToString(seed.getMnemonicCode());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // On failure the progress dialog is dismissed here and the password dialog is shown
            // again, even for an unencrypted wallet, so the user can retry.
            if(seedString == null || seedString.equals("")) {
                Toast.makeText(getApplicationContext(), R.string.set_password_error, Toast.LENGTH_LONG).show();
                Dialogs.dismissAllowingStateLoss(getSupportFragmentManager(), SEED_PROCESSING_DIALOG_TAG);

                SoomCustomDialog dialog = SoomCustomDialog.newInstance(new SoomDialogData.Builder()
                        .setTitle(R.string.title_setting)
                        .setMainMsg(R.string.password_msg_air_drop)
                        .setDefaultBtnMsg(R.string.cancel_setting)
                        .setSuvBtnMsg(R.string.later_setting)
                        .setMainViewType(EditText.class)
                        .build());
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), null);

            } else {
                // On success the progress dialog stays up; the handler dismisses it before storing
                // the hash.
                handler.sendMessage(handler.obtainMessage(SET_SEED, seedString));
            }

            // Cleared after either branch so the next click or password entry can start a fresh
            // task.
            decryptSeedTask = null;
        }
    }

}
