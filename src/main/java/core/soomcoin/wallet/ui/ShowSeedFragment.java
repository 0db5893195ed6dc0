package core.soomcoin.wallet.ui;

/**
 * Named by AirDropApplyFragment's attach error; the seed itself is never shown in this version.
 */
public class ShowSeedFragment {
    public interface Listener {
    }
}
