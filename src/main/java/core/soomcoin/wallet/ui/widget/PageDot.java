/*
 * Adds no drawing of its own, so it shows only what its layout attributes, such as a background,
 * give it.
 */
package core.soomcoin.wallet.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The explanation pager's page marker.
 */
public class PageDot extends View {
    public PageDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
