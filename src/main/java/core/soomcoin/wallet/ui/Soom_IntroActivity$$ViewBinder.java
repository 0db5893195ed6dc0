/*
 * Copies four string resources into Soom_IntroActivity's @BindString fields, reading them through
 * the context the finder gets from the source object.
 */
package core.soomcoin.wallet.ui;

public class Soom_IntroActivity$$ViewBinder<T extends core.soomcoin.wallet.ui.Soom_IntroActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        android.content.res.Resources res = finder.getContext(source).getResources();
        target.PermissionNeedExp = res.getString(core.soomcoin.wallet.R.string.permission_need_setting);
        target.PermissionNeedExpMsg = res.getString(core.soomcoin.wallet.R.string.permission_need_description);
        target.PermissionOk = res.getString(core.soomcoin.wallet.R.string.dlg_ok);
        target.PermissionDeniedMsg = res.getString(core.soomcoin.wallet.R.string.permission_denied);
    }
    /**
     * There is nothing to release, because bind only assigns strings and holds no views or
     * listeners.
     */
    @Override
    public void unbind(T target) {
    }
}
