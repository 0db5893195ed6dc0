/*
 * Kinds of drawer entry: section title, separator, coin, trade and overview.
 */
package core.soomcoin.wallet.ui;

public enum NavDrawerItemType {
    ITEM_SECTION_TITLE,
    ITEM_SEPARATOR,

    ITEM_COIN,
    ITEM_TRADE,
    ITEM_OVERVIEW

}
