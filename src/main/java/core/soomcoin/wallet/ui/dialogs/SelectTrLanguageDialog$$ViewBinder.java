/*
 * Binds the language dialog's header text, recycler view and recommender text fields to required
 * views of its layout. Clicks on one further view go to the dialog's no-argument onClick. Unbind
 * clears the three fields; the clickable view is never stored, so nothing is cleared for it.
 */
package core.soomcoin.wallet.ui.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import core.soomcoin.wallet.R;

public class SelectTrLanguageDialog$$ViewBinder<T extends SelectTrLanguageDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689664, "field 'textView'");
    target.textView = finder.castView(view, 2131689664, "field 'textView'");
    view = finder.findRequiredView(source, R.id.select_country_rv, "field 'selectCountryRv'");
    target.selectCountryRv = finder.castView(view, R.id.select_country_rv, "field 'selectCountryRv'");
    view = finder.findRequiredView(source, 2131689666, "field 'recomendTv'");
    target.recomendTv = finder.castView(view, 2131689666, "field 'recomendTv'");
    // This view is looked up only to attach the listener, so no field keeps it.
    view = finder.findRequiredView(source, 2131689667, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target.onClick() takes no view, so the clicked view p0 is not passed on here.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.textView = null;
    target.selectCountryRv = null;
    target.recomendTv = null;
  }
}
