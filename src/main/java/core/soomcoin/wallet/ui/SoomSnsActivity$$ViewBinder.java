/*
 * ButterKnife view binder for SoomSnsActivity that attaches one click listener to each of nine
 * layout views, each forwarding the tapped view to onViewClicked. findRequiredView throws when an
 * id is missing from the inflated layout, naming the bound method in its message.
 */
package core.soomcoin.wallet.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import core.soomcoin.wallet.R;

/**
 * The type parameter lets any subclass of SoomSnsActivity be bound by this same code.
 */
public class SoomSnsActivity$$ViewBinder<T extends SoomSnsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all nine lookups; each listener captures target and receives the
    // clicked view as p0.
    View view;
    // The description string goes into the exception thrown if R.id.layout_line is absent.
    view = (View) finder.findRequiredView(source, R.id.layout_line, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_instagram, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_wechat, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_telegram_en, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_telegram_vn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_facebook, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_weibo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_twitter, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_youtube, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Empty, so the listeners stay attached to the views after unbinding.
   */
  @Override
  public void unbind(T target) {
  }
}
