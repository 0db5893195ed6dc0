/*
 * Binds the views of the recommendation-code certification layout to the fields of
 * CertificationRecommendationCodeFragment and wires six clickable views to its single onClick
 * method. bind looks up each view by id, casts it to its field's type and stores it. unbind nulls
 * each of the 20 fields that bind set. The fields cover a phone number group, an account group
 * with a time label, a recommendation group, country views, two subtitle labels, and next and skip
 * buttons.
 */
package core.soomcoin.wallet.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import core.soomcoin.wallet.R;

public class CertificationRecommendationCodeFragment$$ViewBinder<T extends CertificationRecommendationCodeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * If any id is missing from the layout, findRequiredView fails with that entry's description.
   * All 20 field views and the one listener-only view must therefore exist before binding can
   * finish.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689754, "field 'phoneNumberEt'");
    target.phoneNumberEt = finder.castView(view, 2131689754, "field 'phoneNumberEt'");
    view = finder.findRequiredView(source, 2131689756, "field 'phoneNumberErrorTv'");
    target.phoneNumberErrorTv = finder.castView(view, 2131689756, "field 'phoneNumberErrorTv'");
    view = finder.findRequiredView(source, 2131689755, "field 'phoneAccountSendBtn' and method 'onClick'");
    target.phoneAccountSendBtn = finder.castView(view, 2131689755, "field 'phoneAccountSendBtn'");
    // The debouncing listener drops a repeat tap that arrives before it re-enables on a later
    // main-thread pass. All six listeners call the same onClick, which has to tell the sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689762, "field 'recommendationLl'");
    target.recommendationLl = finder.castView(view, 2131689762, "field 'recommendationLl'");
    view = finder.findRequiredView(source, 2131689763, "field 'recommendEt'");
    target.recommendEt = finder.castView(view, 2131689763, "field 'recommendEt'");
    view = finder.findRequiredView(source, 2131689764, "field 'recommendHintTv'");
    target.recommendHintTv = finder.castView(view, 2131689764, "field 'recommendHintTv'");
    view = finder.findRequiredView(source, 2131689765, "field 'recommendationErrorTv'");
    target.recommendationErrorTv = finder.castView(view, 2131689765, "field 'recommendationErrorTv'");
    view = finder.findRequiredView(source, 2131689757, "field 'acountLl'");
    target.acountLl = finder.castView(view, 2131689757, "field 'acountLl'");
    view = finder.findRequiredView(source, 2131689758, "field 'accountEt'");
    target.accountEt = finder.castView(view, 2131689758, "field 'accountEt'");
    view = finder.findRequiredView(source, 2131689760, "field 'accountBtn' and method 'onClick'");
    target.accountBtn = finder.castView(view, 2131689760, "field 'accountBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689759, "field 'accountTimeTv'");
    target.accountTimeTv = finder.castView(view, 2131689759, "field 'accountTimeTv'");
    view = finder.findRequiredView(source, 2131689761, "field 'accountErrorTv'");
    target.accountErrorTv = finder.castView(view, 2131689761, "field 'accountErrorTv'");
    view = finder.findRequiredView(source, 2131689717, "field 'contryCodeErrorTv'");
    target.contryCodeErrorTv = finder.castView(view, 2131689717, "field 'contryCodeErrorTv'");
    // Of the three country views, only countryNameTv takes clicks. countryNumTv and countryFlagIv
    // are bound for display only.
    view = finder.findRequiredView(source, R.id.country_name_tv, "field 'countryNameTv' and method 'onClick'");
    target.countryNameTv = finder.castView(view, R.id.country_name_tv, "field 'countryNameTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.country_num_tv, "field 'countryNumTv'");
    target.countryNumTv = finder.castView(view, R.id.country_num_tv, "field 'countryNumTv'");
    view = finder.findRequiredView(source, 2131689751, "field 'countryFlagIv'");
    target.countryFlagIv = finder.castView(view, 2131689751, "field 'countryFlagIv'");
    view = finder.findRequiredView(source, 2131689767, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, 2131689767, "field 'nextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689748, "field 'titleSub1Tv'");
    target.titleSub1Tv = finder.castView(view, 2131689748, "field 'titleSub1Tv'");
    view = finder.findRequiredView(source, 2131689749, "field 'titleSub2Tv'");
    target.titleSub2Tv = finder.castView(view, 2131689749, "field 'titleSub2Tv'");
    view = finder.findRequiredView(source, 2131689766, "field 'skipBtn' and method 'onClick'");
    target.skipBtn = finder.castView(view, 2131689766, "field 'skipBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets only a listener and no field, so unbind does not touch it.
    view = finder.findRequiredView(source, 2131689750, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.phoneNumberEt = null;
    target.phoneNumberErrorTv = null;
    target.phoneAccountSendBtn = null;
    target.recommendationLl = null;
    target.recommendEt = null;
    target.recommendHintTv = null;
    target.recommendationErrorTv = null;
    target.acountLl = null;
    target.accountEt = null;
    target.accountBtn = null;
    target.accountTimeTv = null;
    target.accountErrorTv = null;
    target.contryCodeErrorTv = null;
    target.countryNameTv = null;
    target.countryNumTv = null;
    target.countryFlagIv = null;
    target.nextBtn = null;
    target.titleSub1Tv = null;
    target.titleSub2Tv = null;
    target.skipBtn = null;
  }
}
