/*
 * Binds a row holder of the language dialog. It gets the same image field and two text fields as
 * the country rows, plus a radio button that is both stored in a field and given a click listener.
 * Clicks on the radio button and on the row container both call the holder's onClick with the
 * clicked view, so the holder tells them apart by id. Unbind clears the four fields.
 */
package core.soomcoin.wallet.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SelectTrLanguageDialog$RvAdapter$RvViewHolder$$ViewBinder<T extends SelectTrLanguageDialog.RvAdapter.RvViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689643, "field 'countryIv'");
    target.countryIv = finder.castView(view, 2131689643, "field 'countryIv'");
    view = finder.findRequiredView(source, 2131689644, "field 'countryNameTv'");
    target.countryNameTv = finder.castView(view, 2131689644, "field 'countryNameTv'");
    view = finder.findRequiredView(source, 2131689645, "field 'countryNumTv'");
    target.countryNumTv = finder.castView(view, 2131689645, "field 'countryNumTv'");
    // One lookup serves both the field binding and the click binding, which is why the description
    // names the field and the method together.
    view = finder.findRequiredView(source, 2131689646, "field 'contryRb' and method 'onClick'");
    target.contryRb = finder.castView(view, 2131689646, "field 'contryRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container is needed only for its listener, so it is not stored and not cleared in
    // unbind.
    view = finder.findRequiredView(source, 2131689642, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.countryIv = null;
    target.countryNameTv = null;
    target.countryNumTv = null;
    target.contryRb = null;
  }
}
