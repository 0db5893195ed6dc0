/*
 * Application singleton that publishes itself for static lookups, builds the preference-backed
 * configuration and loads the wallet from a fixed private file if one exists.
 */
package core.soomcoin.wallet;

import android.app.Application;
import android.util.Log;

import com.soomcoin.core.wallet.Wallet;

import java.io.File;
import java.io.IOException;

/**
 * Holds the configuration and the wallet, which is kept in the app's private files.
 */
public class WalletApplication extends Application {
    private static final String WALLET_FILENAME = "wallet.protobuf";
    private static WalletApplication instance;

    private Configuration config;
    private Wallet wallet;

    public static WalletApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so Constants.getResString works during the rest of startup.
        instance = this;
        config = Configuration.create(this);
        File file = getWalletFile();
        if (file.exists()) {
            try {
                wallet = Wallet.load(file);
            } catch (IOException e) {
                // A load failure is only logged, leaving the wallet null as if none existed.
                Log.e("WalletApplication", "could not load the wallet", e);
            }
        }
    }

    private File getWalletFile() {
        return new File(getFilesDir(), WALLET_FILENAME);
    }

    /** The wallet, or null when the app has none yet. */
    public Wallet getWallet() {
        return wallet;
    }

    public void setWallet(Wallet wallet) throws IOException {
        // Saving first means a failed write throws and keeps the previous wallet in memory.
        wallet.save(getWalletFile());
        this.wallet = wallet;
    }

    public Configuration getConfiguration() {
        return config;
    }
}
