/*
 * Holds one navigation drawer entry's type, icon resource, title and payload.
 */
package core.soomcoin.wallet.ui;

public class NavDrawerItem {

    NavDrawerItemType itemType;
    int iconRes;
    String title;

    Object itemData;
}
