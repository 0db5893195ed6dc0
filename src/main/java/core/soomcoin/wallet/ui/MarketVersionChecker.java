/*
 * Fetches the store details page for a package and scrapes its version text with Jsoup. It returns
 * null when the fetch throws IOException or no block's label matches; other exceptions propagate.
 */
package core.soomcoin.wallet.ui;

import android.util.Log;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MarketVersionChecker {
    public static String getMarketVersion(String packageName) {
        try {
            Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + packageName)
                    .get();

            Elements blocks = doc.getElementsByClass("hAyfc");

            for (Element block : blocks) {
                Log.e("KKU_로그:: ", "값을 파싱 한다. " + block.getAllElements());
                String label = block.getElementsByClass("BgcNfc").get(0).text();
                Log.e("KKU_로그:: ", "이걸로 된 글자만 찾아오자 " + label);
                // The index must be above 0, so "Version" has to follow other text: "Current
                // Version" (index 8) matches, but a label starting with "Version" (index 0) does
                // not.
                if (label.indexOf("Version") > 0) {
                    // 버전 값을 가지고 있는 부분을 파싱한다.
                    Elements values = block.getElementsByClass("htlgb");
                    return values.get(1).text().trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
