/*
 * Binds the two images of the air-drop explanation layout to MainIv and SubIv on
 * AirDropExplDetailFragment. It routes clicks on two further views, which get no field, to
 * onViewClicked. unbind clears the two fields.
 */
package core.soomcoin.wallet.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AirDropExplDetailFragment$$ViewBinder<T extends AirDropExplDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689737, "field 'MainIv'");
    target.MainIv = finder.castView(view, 2131689737, "field 'MainIv'");
    view = finder.findRequiredView(source, 2131689701, "field 'SubIv'");
    target.SubIv = finder.castView(view, 2131689701, "field 'SubIv'");
    // These two views are looked up only to attach listeners, so no field keeps them and unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, 2131689736, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689703, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.MainIv = null;
    target.SubIv = null;
  }
}
