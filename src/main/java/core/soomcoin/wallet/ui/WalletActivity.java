/*
 * Runs the main screen through three stages. With no wallet, a non-cancelable dialog lets the user
 * set a password or skip, and either button creates the wallet; start then picks the first account
 * and shows the certification fragment until a phone is stored in the configuration, after which
 * showTransactions lists the account's history. loadHistory posts the account's receive address to
 * the server and hands the answer to the account, also serving ExchangeHistoryFragment.
 */
package core.soomcoin.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.soomcoin.core.wallet.Wallet;
import com.soomcoin.core.wallet.WalletAccount;

import core.soomcoin.wallet.Configuration;
import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;
import core.soomcoin.wallet.data.SoomDialogData;
import core.soomcoin.wallet.ui.dialogs.SoomCustomDialog;
import core.soomcoin.wallet.ui.dialogs.TermsOfUseDialog;

import org.bitcoinj.crypto.MnemonicCode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The wallet's main screen. It creates the wallet on first start, then certifies the phone until
 * the account is certified, then lists the first account's transactions.
 */
public class WalletActivity extends BaseWalletActivity implements CertificationRecommendationCodeFragment.Listener,
        SoomCustomDialog.Listener, TermsOfUseDialog.Listener, TransactionsListAdapter.Listener {
    private static final String CERTIFICATION_TAG = "certification_tag";

    private WalletAccount account;
    private TransactionsListAdapter adapter;
    private boolean loading;

    public static Intent newIntent(Context context) {
        return new Intent(context, WalletActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // An existing wallet goes straight to start; with none, the dialog is shown only on first
        // creation, since a restored dialog fragment reappears by itself after recreation.
        if (getWalletApplication().getWallet() != null) {
            start();
        } else if (savedInstanceState == null) {
            // The password dialog's buttons create the wallet: the default one without a password.
            SoomCustomDialog dialog = SoomCustomDialog.newInstance(new SoomDialogData.Builder()
                    .setTitle(R.string.wallet_password_title)
                    .setMainMsg(R.string.wallet_password_msg)
                    .setDefaultBtnMsg(R.string.wallet_password_skip)
                    .setSuvBtnMsg(R.string.wallet_password_set)
                    .setMainViewType(EditText.class)
                    .build());
            // Not cancelable, so the only ways out are the two buttons, each of which creates a
            // wallet.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onClickDefaultBtn() {
        createWallet(null);
    }

    @Override
    public void onClickSubBtn(String password) {
        createWallet(password);
    }

    /** A new wallet from a fresh 12-word mnemonic, encrypted when a password is given. */
    private void createWallet(String password) {
        // 16 random bytes are 128 bits of entropy, which the mnemonic encoding turns into 12
        // words.
        byte[] entropy = new byte[16];
        new SecureRandom().nextBytes(entropy);
        try {
            getWalletApplication().setWallet(Wallet.create(MnemonicCode.INSTANCE.toMnemonic(entropy), password));
        } catch (Exception e) {
            // A failure here ends the activity with an exception; start is reached only once a
            // wallet is set.
            throw new IllegalStateException("could not create the wallet", e);
        }
        start();
    }

    private void start() {
        account = getWalletApplication().getWallet().getAllAccounts().get(0);
        // A non-empty stored phone marks the account as certified.
        if (!Configuration.getSharedString(Constants.ACCOUNT_PHONE).equals("")) {
            showTransactions();
        } else if (getSupportFragmentManager().findFragmentByTag(CERTIFICATION_TAG) == null) {
            findViewById(R.id.wallet_fragment_container).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.wallet_fragment_container,
                    CertificationRecommendationCodeFragment.newInstance(), CERTIFICATION_TAG).commit();
        }
    }

    private void showTransactions() {
        View certification = findViewById(R.id.wallet_fragment_container);
        certification.setVisibility(View.GONE);
        // The adapter must exist before listenTenCoin, whose callback replaces its rows.
        adapter = new TransactionsListAdapter(this, this, account);
        ((ListView) findViewById(R.id.transactions_list)).setAdapter(adapter);
        listenTenCoin();
    }

    @Override
    public void onCertificationRecommendationCode() {
        showTransactions();
    }

    @Override
    public void onSharedWallet() {
        showTransactions();
    }

    @Override
    public void onTermsAgree() {
        // Only stores the consent; nothing on screen changes here.
        getWalletApplication().getConfiguration().setPhoneTremAccepted(true);
    }

    /** Without the consent the phone can't be certified; the consent is asked again at the next start. */
    @Override
    public void onTermsDisagree() {
        finish();
    }

    /** Reloads the account's history from the server, so the sign-up reward shows once it is booked. */
    @Override
    public void listenTenCoin() {
        // The flag drops calls made while a request is out: two quick calls send one request, and
        // its callback clears the flag and refreshes the list once.
        if (loading) {
            return;
        }
        loading = true;
        loadHistory(account, new Runnable() {
            @Override
            public void run() {
                loading = false;
                adapter.replace(account.getTransactions());
            }
        });
    }

    /** Asks the server for the account's transactions, then runs done on the main thread. */
    static void loadHistory(final WalletAccount account, final Runnable done) {
        JSONObject json = new JSONObject();
        try {
            // The server looks the history up by the account's receive address, sent as pub_key.
            json.put("pub_key", account.getReceiveAddress().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Constants.AppUrl.SERVER_BASE_URL.getRetroService().history(json.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a successful response replaces the account's history; otherwise the old one
                // stays.
                if (response.isSuccessful()) {
                    account.setHistory(response.body());
                }
                // done runs on success, on an error status and on failure alike, so callers such
                // as listenTenCoin get their loading flag reset whatever the answer.
                done.run();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("WalletActivity", "history failed", t);
                done.run();
            }
        });
    }
}
