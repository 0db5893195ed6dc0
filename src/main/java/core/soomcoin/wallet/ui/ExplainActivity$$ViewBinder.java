/*
 * Connects an ExplainActivity to its inflated layout. bind looks up four views by id, casts each
 * to its field's type, attaches the button's click handler and copies four strings from resources;
 * unbind clears the view fields again. Each lookup is required, so the layout must already be set.
 */
package core.soomcoin.wallet.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import core.soomcoin.wallet.R;
import core.soomcoin.wallet.ui.widget.PageDot;

public class ExplainActivity$$ViewBinder<T extends ExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.describe_vp, "field 'expVp'");
    target.expVp = finder.castView(view, R.id.describe_vp, "field 'expVp'");
    view = finder.findRequiredView(source, R.id.describe_title, "field 'expTitle'");
    target.expTitle = finder.castView(view, R.id.describe_title, "field 'expTitle'");
    view = finder.findRequiredView(source, R.id.page_dot, "field 'pagerDot'");
    target.pagerDot = finder.castView(view, R.id.page_dot, "field 'pagerDot'");
    view = finder.findRequiredView(source, R.id.describe_btn, "field 'expBtn' and method 'onClick'");
    target.expBtn = finder.castView(view, R.id.describe_btn, "field 'expBtn'");
    // The debouncing listener ignores clicks that follow too quickly after one already handled, so
    // the wallet screen is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.explain_title = res.getString(R.string.explain_title);
    target.explain_title_first_key = res.getString(R.string.explain_title_first_key);
    target.explain_last_title_key = res.getString(R.string.explain_title_last_key);
    target.explain_title_mark_key = res.getString(R.string.explain_title_mark_key);
  }

  /**
   * Only the views are released; the four strings stay set on the target.
   */
  @Override public void unbind(T target) {
    target.expVp = null;
    target.expTitle = null;
    target.pagerDot = null;
    target.expBtn = null;
  }
}
