/*
 * ButterKnife view binder that copies four permission strings from app resources into fields of a
 * SoomIntroActivity, using the context the finder gets from source.
 */
package core.soomcoin.wallet.ui;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

import core.soomcoin.wallet.R;

public class SoomIntroActivity$$ViewBinder<T extends SoomIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.PermissionNeedExp = res.getString(R.string.PermissionNeedExp);
    target.PermissionNeedExpMsg = res.getString(R.string.PermissionNeedExpMsg);
    target.PermissionOk = res.getString(R.string.PermissionOk);
    target.PermissionDeniedMsg = res.getString(R.string.PermissionDeniedMsg);
  }

  /**
   * Empty, so the strings stay in the fields after unbinding.
   */
  @Override
  public void unbind(T target) {
  }
}
