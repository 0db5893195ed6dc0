/*
 * Adapter that shows one wallet's transactions in a list, one transaction_row per entry. replace
 * swaps in a new collection and setPrecision stores two display settings; each then asks the list
 * to redraw. getView reuses or inflates a row and hands it to bindView, which fills it from the
 * transaction and the wallet. The row gets colors by confidence, a confirmation icon below four
 * blocks, a direction title and icon, and the local time. It also gets the counterpart's
 * address-book label, the signed amount and a message marker. Labels are cached per address,
 * misses included, until clearLabelCache empties the cache.
 */
package core.soomcoin.wallet.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soomcoin.core.coins.CoinType;
import com.soomcoin.core.coins.Value;
import com.soomcoin.core.coins.families.Families;
import com.soomcoin.core.util.GenericUtils;
import com.soomcoin.core.wallet.AbstractAddress;
import com.soomcoin.core.wallet.AbstractTransaction;
import com.soomcoin.core.wallet.AbstractWallet;

import core.soomcoin.wallet.AddressBookProvider;
import core.soomcoin.wallet.Configuration;
import core.soomcoin.wallet.Constants;
import core.soomcoin.wallet.R;
import core.soomcoin.wallet.ui.widget.CurrencyTextView;
import core.soomcoin.wallet.util.Fonts;
import core.soomcoin.wallet.util.WalletUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.bitcoinj.core.TransactionConfidence;

public class TransactionsListAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The wallet whose viewpoint sets each value's sign and whose coin type drives the family and
     * message checks.
     */
    private final AbstractWallet walletPocket;

    private final Resources res;
    private final int colorSignificant;
    private final int colorInsignificant;
    private final int colorLessSignificant;
    private final int colorError;
    private final int colorCircularBuilding;
    private final String fontIconMined;
    private final String minedTitle;
    private final String sentToTitle;
    private final String fontIconSentTo;
    private final String receivedFromTitle;
    private final String receivedWithTitle;
    private final String fontIconReceivedWith;

    /**
     * Owned by the adapter: replace copies the entries in, so later changes to the caller's
     * collection do not show here.
     */
    private final List<AbstractTransaction> transactions = new ArrayList<AbstractTransaction>();
    private int precision = 0;
    private int shift = 0;
    /**
     * False until the first replace, so isEmpty reports false while nothing has been loaded and
     * the list's empty view stays hidden until then.
     */
    private boolean showEmptyText = false;
    private Listener listener;

    /**
     * Stored in labelCache for an address with no label, so a known miss is not looked up again.
     * resolveLabel detects it by reference and turns it back into null.
     */
    private static final Object CACHE_NULL_MARKER = "";
    private final Map<AbstractAddress, String> labelCache = new HashMap<AbstractAddress, String>();

    /**
     * mContext must implement Listener or the cast throws ClassCastException; context supplies the
     * inflater, the resources and the address-book lookups.
     */
    public TransactionsListAdapter(Context mContext, Context context, final AbstractWallet walletPocket) {

        this.context = context;
        this.listener = (Listener)mContext;
        this.inflater = LayoutInflater.from(context);
        // listenTenCoin is called when the stored ACCOUNT_PHONE equals either the AC_NONE or the
        // AC_TEN value; any other value skips it.
        if(Configuration.getSharedString(Constants.ACCOUNT_PHONE).equals(Constants.WaDia.AC_NONE.getWaDial())) {
            listener.listenTenCoin();
        } else if(Configuration.getSharedString(Constants.ACCOUNT_PHONE).equals(Constants.WaDia.AC_TEN.getWaDial())) {
            listener.listenTenCoin();
        }
        this.walletPocket = walletPocket;
        this.res = context.getResources();

        this.colorSignificant = res.getColor(R.color.fg_significant);
        this.colorLessSignificant = res.getColor(R.color.fg_less_significant);
        this.colorInsignificant = res.getColor(R.color.fg_insignificant);
        this.colorError = res.getColor(R.color.fg_error);
        this.colorCircularBuilding = Color.parseColor("#44ff44");

        this.minedTitle = res.getString(R.string.symbol_mined);
        this.fontIconMined = res.getString(R.string.font_icon_mined);
        this.sentToTitle = res.getString(R.string.symbol_sent_to);
        this.fontIconSentTo = res.getString(R.string.font_icon_sent_to);
        this.receivedWithTitle = res.getString(R.string.received_with);
        this.receivedFromTitle = res.getString(R.string.received_from);
        this.fontIconReceivedWith = res.getString(R.string.font_icon_received_with);
    }

    /**
     * Stores both values and asks the list to redraw every row.
     */
    public void setPrecision(final int precision, final int shift) {
        this.precision = precision;
        this.shift = shift;

        notifyDataSetChanged();
    }

    /**
     * Also turns on empty text, so from now on an empty collection lets the list show its empty
     * view.
     */
    public void replace(final Collection<AbstractTransaction> transactions) {
        this.transactions.clear();
        this.transactions.addAll(transactions);
        showEmptyText = true;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return showEmptyText && super.isEmpty();
    }

    @Override
    public int getCount() {
        return transactions.size();
    }

    /**
     * A position equal to the list size gives null rather than an exception.
     */
    @Override
    public AbstractTransaction getItem(final int position) {
        return position == transactions.size() ? null : transactions.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id comes from hashing the transaction's hash bytes, so it stays with the transaction
        // across replace calls, as hasStableIds promises.
        return position == transactions.size() ? 0 : WalletUtils.longHash(transactions.get(position).getHashBytes());
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(final int position, View row, final ViewGroup parent) {
        // BaseAdapter's default getItemViewType returns 0 for every position, so the exception
        // branch runs only if a subclass overrides it.
        final int type = getItemViewType(position);

        if (type == 0) {
            if (row == null)
                row = inflater.inflate(R.layout.transaction_row, null);

            final AbstractTransaction tx = getItem(position);
            bindView(row, tx);
        } else {
            throw new IllegalStateException("unknown type: " + type);
        }

        return row;
    }

    /**
     * Looks up the row's views by id on every call rather than keeping them in a holder.
     */
    public void bindView(View row, final AbstractTransaction tx) {
        final Resources res = context.getResources();
        final TransactionConfidence.ConfidenceType confidenceType = tx.getConfidenceType();

        final Value value = tx.getValue(walletPocket);
        // A negative value from the wallet's side marks the transaction as sent, which picks the
        // send-to rather than the received-with addresses below.
        final boolean sent = value.signum() < 0;

        CoinType type = walletPocket.getCoinType();

        final TextView rowDirectionText = (TextView) row.findViewById(R.id.transaction_row_direction_text);
        final TextView rowDirectionFontIcon = (TextView) row.findViewById(R.id.transaction_row_direction_icon);
        Fonts.setTypeface(rowDirectionFontIcon, Fonts.Font.COINOMI_FONT_ICONS);

        final TextView rowConfirmationsFontIcon = (TextView) row.findViewById(R.id.transaction_row_confirmations_icon);
        Fonts.setTypeface(rowConfirmationsFontIcon, Fonts.Font.COINOMI_FONT_ICONS);
        // message support based on the type of coin
        final TextView rowMessageFontIcon = (TextView) row.findViewById(R.id.transaction_row_message_icon);
        Fonts.setTypeface(rowMessageFontIcon, Fonts.Font.COINOMI_FONT_ICONS);

        final TextView rowDate = (TextView) row.findViewById(R.id.transaction_row_time);
        final TextView rowLabel = (TextView) row.findViewById(R.id.transaction_row_label);
        final TextView rowAddress = (TextView) row.findViewById(R.id.transaction_row_address);
        final CurrencyTextView rowValue = (CurrencyTextView) row.findViewById(R.id.transaction_row_value);

        // Colors follow confidence. PENDING and unknown types are dimmed, BUILDING is red for
        // outgoing and green for incoming, and DEAD is struck through. A recycled row loses an
        // earlier strike first.
        rowLabel.setPaintFlags(rowLabel.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        rowValue.setPaintFlags(rowValue.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        if (confidenceType == TransactionConfidence.ConfidenceType.PENDING) {
            rowLabel.setTextColor(colorInsignificant);
            rowValue.setTextColor(colorInsignificant);

            rowDirectionText.setTextColor(colorInsignificant);
            rowDirectionFontIcon.setTextColor(colorInsignificant);
            rowDirectionFontIcon.setBackgroundResource(R.drawable.tour_circular);
        } else if (confidenceType == TransactionConfidence.ConfidenceType.BUILDING) {
            rowLabel.setTextColor(colorSignificant);
            rowValue.setTextColor(colorSignificant);

            rowDirectionText.setTextColor(colorLessSignificant);
            rowDirectionFontIcon.setTextColor(colorLessSignificant);

            if (value.isNegative()) {
                rowDirectionFontIcon.setBackgroundResource(R.drawable.normal_circular);
                rowValue.setTextColor(res.getColor(R.color.soom_amount_forground_red));
            } else {
                rowDirectionFontIcon.setBackgroundResource(R.drawable.received_circular);
                rowValue.setTextColor(res.getColor(R.color.soom_amount_forground_green));
            }
        }  else if (confidenceType == TransactionConfidence.ConfidenceType.DEAD) {
            rowLabel.setTextColor(colorSignificant);
            rowValue.setTextColor(colorSignificant);

            Fonts.strikeThrough(rowLabel);
            Fonts.strikeThrough(rowValue);
        } else {
            rowDirectionText.setTextColor(colorError); // 거절 색상
            rowLabel.setTextColor(colorInsignificant);
            rowValue.setTextColor(colorInsignificant);

            rowDirectionFontIcon.setTextColor(colorInsignificant);
            rowDirectionFontIcon.setBackgroundResource(R.drawable.tour_circular);
        }

        // Depth 0 shows the unknown icon dimmed, and depths 1 to 3 show their own icons in the
        // less significant color. Depth 4 or more hides the icon; for example, depth 2 shows the
        // two-confirmation icon.
        if (tx.getDepthInBlocks() < 4) {
            rowConfirmationsFontIcon.setVisibility(View.VISIBLE);
            rowConfirmationsFontIcon.setTextColor(colorLessSignificant);
            switch (tx.getDepthInBlocks()) {
                case 0:
                    rowConfirmationsFontIcon.setText(res.getString(R.string.font_icon_confirmations_unknown));
                    rowConfirmationsFontIcon.setTextColor(colorInsignificant);
                    break;
                case 1:
                    rowConfirmationsFontIcon.setText(res.getString(R.string.font_icon_confirmations_one));
                    break;
                case 2:
                    rowConfirmationsFontIcon.setText(res.getString(R.string.font_icon_confirmations_two));
                    break;
                case 3:
                    rowConfirmationsFontIcon.setText(res.getString(R.string.font_icon_confirmations));
                    break;
                default:
                    break;
            }
        } else {
            rowConfirmationsFontIcon.setVisibility(View.GONE);
        }

        // Mined is tested first, so a generated transaction never shows a send or receive title.
        if (tx.isGenerated()) {
            rowDirectionText.setText(minedTitle);
            rowDirectionFontIcon.setText(fontIconMined);
        } else if (value.isNegative()) { // Sending mode~
            rowDirectionText.setText(sentToTitle);
            rowDirectionFontIcon.setText(fontIconSentTo);
        } else { // Receiving mode~
            // Only NXT-family coins use the received-from title; both receive titles share the
            // same icon.
            if(walletPocket.getCoinType().getFamily() == Families.NXT) {
                rowDirectionText.setText(receivedFromTitle);
                rowDirectionFontIcon.setText(fontIconReceivedWith);
            } else {
                rowDirectionText.setText(receivedWithTitle);
                rowDirectionFontIcon.setText(fontIconReceivedWith);
            }
        }
        long time = tx.getTimestamp();

        // The timestamp is in seconds and is multiplied by 1000 for Date's milliseconds, and zero
        // or less hides the date. The pattern gives date, AM/PM marker, 12-hour time and weekday
        // in the default locale and time zone.
        if (time > 0) {
            SimpleDateFormat sdf =
                    new SimpleDateFormat("yyyy-MM-dd a hh:mm E");
            sdf.setTimeZone(TimeZone.getDefault());
            String txTimes = sdf.format(new Date(time * 1000));
            rowDate.setText(txTimes);
            rowDate.setVisibility(View.VISIBLE);
        } else {
            rowDate.setVisibility(View.GONE);
        }

        final AbstractAddress address;
        // Only the first listed address is shown; an empty list leaves address null.
        if (sent) {
            final List<AbstractAddress> sentTo = WalletUtils.getSendToAddress(tx, walletPocket);
            address = sentTo.size() == 0 ? null : sentTo.get(0);
        } else {
            final List<AbstractAddress> receivedWith = WalletUtils.getReceivedWithOrFrom(tx, walletPocket);
            address = receivedWith.size() == 0 ? null : receivedWith.get(0);
        }

        final String label;

        // Without an address, a sent transaction gets the coinbase string and a received one gets
        // "?". resolveLabel can itself return null for an address with no label.
        if (address != null) {
            label = resolveLabel(address);
        } else if (sent) {
            label = res.getString(R.string.transaction_row_coinbase);
        } else {
            label = "?";
        }

        // A null label comes only from resolveLabel, so in that case the address's grouped form
        // takes the label's place.
        if (label != null) {
            rowLabel.setText(label);
            if (address != null) {
                rowAddress.setText(GenericUtils.addressSplitToGroups(address));
                rowAddress.setVisibility(View.VISIBLE);
            } else {
                rowAddress.setVisibility(View.GONE);
            }
        } else {
            if (address != null) {
                rowLabel.setText(GenericUtils.addressSplitToGroups(address));
                rowAddress.setVisibility(View.GONE);
            } else {
                rowLabel.setText("???");
            }
        }


        // the address row is always hidden
        rowAddress.setVisibility(View.GONE);

        // Monospace marks a raw address shown in place of a label.
        rowLabel.setTypeface(label != null ? Typeface.DEFAULT : Typeface.MONOSPACE);

        rowValue.setAlwaysSigned(true);

        rowValue.setAmount(value);


        // The message icon shows only when the coin type handles messages and this transaction
        // carries one.
        if(type.canHandleMessages()) {
            if(tx.getMessage() == null) {
                rowMessageFontIcon.setVisibility(View.GONE);
            } else {
                rowMessageFontIcon.setVisibility(View.VISIBLE);
            }
        } else {
            rowMessageFontIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Example: the first lookup of an address with no entry queries AddressBookProvider, gets null
     * and stores the marker. The next lookup finds the marker and returns null without querying.
     * Cached labels stay until clearLabelCache, even if the address book changes.
     */
    private String resolveLabel(final AbstractAddress address) {
        String cachedLabel = labelCache.get(address);
        if (cachedLabel == null) {
            cachedLabel = AddressBookProvider.resolveLabel(context, address);
            if (cachedLabel != null) {
                labelCache.put(address, cachedLabel);
            } else {
                labelCache.put(address, (String) CACHE_NULL_MARKER);
            }
        } else {
            if (cachedLabel == CACHE_NULL_MARKER) {
                cachedLabel = null;
            }
        }

        return cachedLabel;
    }

    /**
     * Drops every cached label and miss and redraws, so the next bind queries the address book
     * again.
     */
    public void clearLabelCache() {
        labelCache.clear();
        notifyDataSetChanged();
    }

    /**
     * Implemented by the context passed first to the constructor; listenTenCoin is called only
     * from the constructor.
     */
    public interface Listener {
        void listenTenCoin();
    }
}
