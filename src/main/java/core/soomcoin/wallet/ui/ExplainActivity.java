/*
 * Shows an intro screen with a styled title, a pager holding one language-specific explanation
 * image, and a button that opens the wallet. onCreate inflates the layout and binds the fields.
 * Each onResume restyles the title and builds a fresh adapter, whose page list lives in the
 * activity's item field. Pressing the button starts WalletActivity and finishes this screen.
 */
package core.soomcoin.wallet.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.soomcoin.wallet.Configuration;
import core.soomcoin.wallet.R;
import core.soomcoin.wallet.ui.widget.PageDot;
import core.soomcoin.wallet.util.Fonts;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExplainActivity extends AppCompatActivity {

    @BindString(R.string.explain_title) String explain_title;
    @BindString(R.string.explain_title_mark_key) String explain_title_mark_key;
    @BindString(R.string.explain_title_first_key) String explain_title_first_key;
    @BindString(R.string.explain_title_last_key) String explain_last_title_key;

    @Bind(R.id.describe_title) TextView expTitle;
    @Bind(R.id.describe_vp) ViewPager expVp;
    @Bind(R.id.page_dot) PageDot pagerDot;
    @Bind(R.id.describe_btn) Button expBtn;

    /**
     * Shared page list, filled by each new ViewPagerAdapter and read by its getItem and getCount.
     */
    List<Fragment> item= new ArrayList<Fragment>();

    /**
     * Only the describe button is wired here; any other id falls through and does nothing.
     */
    @OnClick(R.id.describe_btn) void onClick(View v){
        switch (v.getId()){
            case R.id.describe_btn:
                Intent main = new Intent(getApplicationContext(),WalletActivity.class);
                // The wallet opens in the app's task, and finish() below removes this screen, so
                // Back from the wallet never returns here.
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(main);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_describe);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewSetting();
        ViewPagerAdapter vpa=new ViewPagerAdapter(getSupportFragmentManager());
            vpa.notifyDataSetChanged();
        expVp.setAdapter(vpa);
        expBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Colors and underlines the title from the first occurrence of the first key up to, but not
     * including, the last occurrence of the last key. For example, keys at 4 and 12 style
     * characters 4 to 11. That step is skipped unless both keys occur.
     */
    private void ViewSetting(){

        Fonts.setTypeface(expTitle, Fonts.Font.NAVER_FONT);
        SpannableStringBuilder ssb=new SpannableStringBuilder(explain_title);
        if(explain_title.contains(explain_title_first_key)&&explain_title.lastIndexOf(explain_last_title_key)>-1){
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color66cd00)),explain_title.indexOf(explain_title_first_key)
                    ,explain_title.lastIndexOf(explain_last_title_key)
                    ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new UnderlineSpan(),explain_title.indexOf(explain_title_first_key)
                    ,explain_title.lastIndexOf(explain_last_title_key)
                    ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Italic runs from the first occurrence of the mark key through the last one inclusive,
        // hence the +1: a mark found only at index 7 italicizes just that character.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC),explain_title.indexOf(explain_title_mark_key),explain_title.lastIndexOf(explain_title_mark_key)+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        expTitle.setText(ssb);

        Fonts.setTypeface(expBtn,Fonts.Font.NAVER_FONT);
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            // Pages are filled at construction, so getCount is already right when the pager first
            // asks for it.
            setItem();
        }

        private void setItem(){
            // a new adapter is built on every resume; start from an empty page list
            item.clear();
            // Exactly one page is added: the Korean, Japanese or Chinese image by language code,
            // and the Korean image for every other language.
            if(Configuration.getUserLanguage().equals(Locale.KOREAN.getLanguage()))
                item.add(ExplainFragment.newInstance(R.drawable.explain_ko));
            else if(Configuration.getUserLanguage().equals(Locale.JAPANESE.getLanguage()))
                item.add(ExplainFragment.newInstance(R.drawable.explain_jp));
            else if(Configuration.getUserLanguage().equals(Locale.CHINESE.getLanguage()))
                item.add(ExplainFragment.newInstance(R.drawable.explain_cn));
            else
                item.add(ExplainFragment.newInstance(R.drawable.explain_ko));
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instance on every call; the list holds one page, so
            // position is 0.
            return item.get(position);
        }

        @Override
        public int getCount() {
            return item.size();
        }
    }
}
