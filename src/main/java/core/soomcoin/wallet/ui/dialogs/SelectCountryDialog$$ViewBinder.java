/*
 * Binds the dialog's recycler view field to a required view found in the inflated layout, and
 * clears that field again on unbind so the dialog stops holding the view.
 */
package core.soomcoin.wallet.ui.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class SelectCountryDialog$$ViewBinder<T extends SelectCountryDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689663, "field 'selectCountryRv'");
    target.selectCountryRv = finder.castView(view, 2131689663, "field 'selectCountryRv'");
  }

  @Override
  public void unbind(T target) {
    target.selectCountryRv = null;
  }
}
