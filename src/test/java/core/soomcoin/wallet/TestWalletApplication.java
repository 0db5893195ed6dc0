package core.soomcoin.wallet;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * The app as the tests start it: each test's fresh app also turns ButterKnife's clicks back on, since
 * Robolectric drops the posted task that does so when a test ends right after a click.
 */
public class TestWalletApplication extends WalletApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
