/*
 * Wires one country row. It binds the row holder's image field and two text fields to required
 * views, and sends clicks on the row's container view to the holder's onClick with the clicked
 * view. Unbind clears the three fields and leaves the click listener on the view.
 */
package core.soomcoin.wallet.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SelectCountryDialog$RvAdapter$RvViewHolder$$ViewBinder<T extends SelectCountryDialog.RvAdapter.RvViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689643, "field 'countryIv'");
    target.countryIv = finder.castView(view, 2131689643, "field 'countryIv'");
    view = finder.findRequiredView(source, 2131689644, "field 'countryNameTv'");
    target.countryNameTv = finder.castView(view, 2131689644, "field 'countryNameTv'");
    view = finder.findRequiredView(source, 2131689645, "field 'countryNumTv'");
    target.countryNumTv = finder.castView(view, 2131689645, "field 'countryNumTv'");
    // The container is looked up only so a listener can be attached to it, so no field keeps it
    // and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, 2131689642, "method 'onClick'");
    // The debouncing wrapper forwards each accepted click to doClick. The clicked view is passed
    // on so the holder can switch on its id.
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
  }
}
