/*
 * Connects a SoomNotiDialog's fields to the views in its inflated layout and sends clicks on six
 * of those views to the dialog's one onViewClicked method. The web view is only assigned to its
 * field. unbind clears all seven fields again, so bind has to come after the layout is inflated
 * and unbind after its views are discarded.
 */
package core.soomcoin.wallet.ui.dialogs;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SoomNotiDialog$$ViewBinder<T extends SoomNotiDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the given description text if the view is
   * absent, and then castView, which fails if the view is not of the field's type. A layout
   * missing any of these seven views therefore stops binding rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689668, "field 'dialogSoomNotiPopupType' and method 'onViewClicked'");
    target.dialogSoomNotiPopupType = finder.castView(view, 2131689668, "field 'dialogSoomNotiPopupType'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any
    // debouncing listener is still pending, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All six listeners call the same handler, so onViewClicked must tell the views apart by
        // their id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689669, "field 'dialogSoomNotiPopupCloseIv' and method 'onViewClicked'");
    target.dialogSoomNotiPopupCloseIv = finder.castView(view, 2131689669, "field 'dialogSoomNotiPopupCloseIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689670, "field 'dialogSoomNotiPopupContentsLl' and method 'onViewClicked'");
    target.dialogSoomNotiPopupContentsLl = finder.castView(view, 2131689670, "field 'dialogSoomNotiPopupContentsLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689674, "field 'dialogSoomNotiPopupNotLookMsg' and method 'onViewClicked'");
    target.dialogSoomNotiPopupNotLookMsg = finder.castView(view, 2131689674, "field 'dialogSoomNotiPopupNotLookMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689672, "field 'dialogSoomNotiPopupNotLookLl' and method 'onViewClicked'");
    target.dialogSoomNotiPopupNotLookLl = finder.castView(view, 2131689672, "field 'dialogSoomNotiPopupNotLookLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689673, "field 'dialogSoomNotiPopupNotLookCheck' and method 'onViewClicked'");
    target.dialogSoomNotiPopupNotLookCheck = finder.castView(view, 2131689673, "field 'dialogSoomNotiPopupNotLookCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The web view gets no listener because the dialog does not handle taps on it.
    view = finder.findRequiredView(source, 2131689671, "field 'dialogSoomNotiPopupWv'");
    target.dialogSoomNotiPopupWv = finder.castView(view, 2131689671, "field 'dialogSoomNotiPopupWv'");
  }

  /**
   * Nulling the fields releases the dialog's references to views that belong to a destroyed
   * layout.
   */
  @Override public void unbind(T target) {
    target.dialogSoomNotiPopupType = null;
    target.dialogSoomNotiPopupCloseIv = null;
    target.dialogSoomNotiPopupContentsLl = null;
    target.dialogSoomNotiPopupNotLookMsg = null;
    target.dialogSoomNotiPopupNotLookLl = null;
    target.dialogSoomNotiPopupNotLookCheck = null;
    target.dialogSoomNotiPopupWv = null;
  }
}
