/*
 * Connects the views of the air-drop application form to the fields of an AirDropApplyFragment and
 * sends clicks on eight of them to its single onViewClicked handler. bind looks up each view by
 * resource id in the given source, casts it to the field's declared type and stores it. unbind
 * nulls every one of the 28 fields that bind set. bind must run after the layout exists and before
 * the fragment reads any field. unbind belongs after the layout is torn down.
 */
package core.soomcoin.wallet.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import core.soomcoin.wallet.R;

/**
 * Bounding T by AirDropApplyFragment lets the binder write the fragment's non-private fields on
 * that class or any subclass.
 */
public class AirDropApplyFragment$$ViewBinder<T extends AirDropApplyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches. Each findRequiredView fails with its description
   * string when the id is absent, so a layout missing any of these views stops binding at that
   * point instead of leaving a null field. The one local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view serves as both a field and a click source, so the description names both uses and
    // an error for a missing view points at each of them.
    view = finder.findRequiredView(source, 2131689709, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = finder.castView(view, 2131689709, "field 'closeIv'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on a later
    // main-thread pass, so a quick double tap reaches onViewClicked only once. target is final so
    // that this anonymous listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can tell the eight sources apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    // Views without a handler are only looked up and cast. castView fails with the description if
    // the view's class does not match the field's type.
    view = finder.findRequiredView(source, 2131689711, "field 'nameEt'");
    target.nameEt = finder.castView(view, 2131689711, "field 'nameEt'");
    view = finder.findRequiredView(source, 2131689710, "field 'nameLl'");
    target.nameLl = finder.castView(view, 2131689710, "field 'nameLl'");
    view = finder.findRequiredView(source, 2131689712, "field 'nameErrTv'");
    target.nameErrTv = finder.castView(view, 2131689712, "field 'nameErrTv'");
    view = finder.findRequiredView(source, 2131689718, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, 2131689718, "field 'phoneEt'");
    view = finder.findRequiredView(source, 2131689719, "field 'sendAccountBtn' and method 'onViewClicked'");
    target.sendAccountBtn = finder.castView(view, 2131689719, "field 'sendAccountBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689720, "field 'phoneErrTv'");
    target.phoneErrTv = finder.castView(view, 2131689720, "field 'phoneErrTv'");
    view = finder.findRequiredView(source, 2131689722, "field 'accountEt'");
    target.accountEt = finder.castView(view, 2131689722, "field 'accountEt'");
    view = finder.findRequiredView(source, 2131689723, "field 'accountTimeTv'");
    target.accountTimeTv = finder.castView(view, 2131689723, "field 'accountTimeTv'");
    view = finder.findRequiredView(source, 2131689724, "field 'accountBtn' and method 'onViewClicked'");
    target.accountBtn = finder.castView(view, 2131689724, "field 'accountBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689725, "field 'accountErrTv'");
    target.accountErrTv = finder.castView(view, 2131689725, "field 'accountErrTv'");
    view = finder.findRequiredView(source, 2131689727, "field 'addressEt'");
    target.addressEt = finder.castView(view, 2131689727, "field 'addressEt'");
    view = finder.findRequiredView(source, 2131689726, "field 'AddressLl'");
    target.AddressLl = finder.castView(view, 2131689726, "field 'AddressLl'");
    view = finder.findRequiredView(source, 2131689728, "field 'addressErrTv'");
    target.addressErrTv = finder.castView(view, 2131689728, "field 'addressErrTv'");
    view = finder.findRequiredView(source, 2131689730, "field 'idEt'");
    target.idEt = finder.castView(view, 2131689730, "field 'idEt'");
    view = finder.findRequiredView(source, 2131689729, "field 'IdLl'");
    target.IdLl = finder.castView(view, 2131689729, "field 'IdLl'");
    view = finder.findRequiredView(source, 2131689731, "field 'idErrTv'");
    target.idErrTv = finder.castView(view, 2131689731, "field 'idErrTv'");
    view = finder.findRequiredView(source, 2131689733, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, 2131689733, "field 'passwordEt'");
    view = finder.findRequiredView(source, 2131689732, "field 'passwordLl'");
    target.passwordLl = finder.castView(view, 2131689732, "field 'passwordLl'");
    view = finder.findRequiredView(source, 2131689734, "field 'passwordErrTv'");
    target.passwordErrTv = finder.castView(view, 2131689734, "field 'passwordErrTv'");
    view = finder.findRequiredView(source, 2131689735, "field 'applyCheck'");
    target.applyCheck = finder.castView(view, 2131689735, "field 'applyCheck'");
    // This lookup uses an R.id constant, where most others use literal ids. Either way, the id
    // must name a view in the layout that is inflated.
    view = finder.findRequiredView(source, R.id.apply_finish_btn, "field 'fnishBtn' and method 'onViewClicked'");
    target.fnishBtn = finder.castView(view, R.id.apply_finish_btn, "field 'fnishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689721, "field 'accountLl'");
    target.accountLl = finder.castView(view, 2131689721, "field 'accountLl'");
    view = finder.findRequiredView(source, 2131689714, "field 'countryFlagIv' and method 'onViewClicked'");
    target.countryFlagIv = finder.castView(view, 2131689714, "field 'countryFlagIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689715, "field 'countryNameTv' and method 'onViewClicked'");
    target.countryNameTv = finder.castView(view, 2131689715, "field 'countryNameTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689716, "field 'countryNumTv' and method 'onViewClicked'");
    target.countryNumTv = finder.castView(view, 2131689716, "field 'countryNumTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // countryFlagIv, countryNameTv, countryNumTv and countryLl all route to the same handler, so a
    // tap on any of them arrives as one call and only the view id distinguishes it.
    view = finder.findRequiredView(source, 2131689713, "field 'countryLl' and method 'onViewClicked'");
    target.countryLl = finder.castView(view, 2131689713, "field 'countryLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_country_code_error_tv, "field 'countryCodeErrorTv'");
    target.countryCodeErrorTv = finder.castView(view, R.id.apply_country_code_error_tv, "field 'countryCodeErrorTv'");
  }

  /**
   * Clearing the fields keeps the fragment from holding views of a layout that is gone. The click
   * listeners set in bind are not removed here and stay on those views.
   */
  @Override public void unbind(T target) {
    target.closeIv = null;
    target.nameEt = null;
    target.nameLl = null;
    target.nameErrTv = null;
    target.phoneEt = null;
    target.sendAccountBtn = null;
    target.phoneErrTv = null;
    target.accountEt = null;
    target.accountTimeTv = null;
    target.accountBtn = null;
    target.accountErrTv = null;
    target.addressEt = null;
    target.AddressLl = null;
    target.addressErrTv = null;
    target.idEt = null;
    target.IdLl = null;
    target.idErrTv = null;
    target.passwordEt = null;
    target.passwordLl = null;
    target.passwordErrTv = null;
    target.applyCheck = null;
    target.fnishBtn = null;
    target.accountLl = null;
    target.countryFlagIv = null;
    target.countryNameTv = null;
    target.countryNumTv = null;
    target.countryLl = null;
    target.countryCodeErrorTv = null;
  }
}
