/*
 * Sets bundled fonts on text views, creating each Typeface from its asset path on first use and
 * reusing it from a static map afterwards; it can also strike text through.
 */
package core.soomcoin.wallet.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's fonts, loaded once from assets/fonts.
 */
public class Fonts {
    public enum Font {
        NAVER_FONT("fonts/naver_font.ttf"),
        COINOMI_FONT_ICONS("fonts/coinomi_font_icons.ttf");

        private final String path;

        Font(String path) {
            this.path = path;
        }
    }

    private static final Map<Font, Typeface> typefaces = new HashMap<Font, Typeface>();

    /**
     * Synchronized because the cache map is shared by all callers; the first call for a font pays
     * the asset load.
     */
    public static synchronized void setTypeface(TextView textView, Font font) {
        Typeface typeface = typefaces.get(font);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(textView.getContext().getAssets(), font.path);
            typefaces.put(font, typeface);
        }
        textView.setTypeface(typeface);
    }

    public static void strikeThrough(TextView textView) {
        // OR-ing keeps the view's other paint flags.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
