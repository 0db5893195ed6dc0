package core.soomcoin.wallet.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.soomcoin.core.coins.Value;
import com.soomcoin.core.util.GenericUtils;

/**
 * An amount with its coin's symbol, with four decimals.
 */
public class CurrencyTextView extends TextView {
    private boolean alwaysSigned;

    public CurrencyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether positive amounts show a plus sign. */
    public void setAlwaysSigned(boolean alwaysSigned) {
        this.alwaysSigned = alwaysSigned;
    }

    public void setAmount(Value amount) {
        String text = GenericUtils.formatCoinValue(amount.type, amount.toCoin(), 4, 0);
        setText((alwaysSigned && amount.signum() > 0 ? "+" : "") + text + " " + amount.type.getSymbol());
    }
}
