/*
 * Serializable holder of a dialog's texts, built through a constructor or the Builder, which
 * accepts plain strings or resource ids resolved at once through Constants.getResString.
 * mainViewType defaults to TextView, and only the Builder can change it. Fields not given stay
 * null.
 */
package core.soomcoin.wallet.data;

import android.widget.TextView;

import core.soomcoin.wallet.Constants;

import java.io.Serializable;

/**
 * What a SoomCustomDialog shows: title, main message (in a TextView or as an EditText hint), sub
 * message and the labels of its default and sub buttons.
 */
public class SoomDialogData implements Serializable {
    private String title;
    private String mainMsg;
    private String subMsg;
    private String defaultBtnMsg;
    private String suvBtnMsg;
    /**
     * Class objects are Serializable, so this field does not break serialization.
     */
    private Class<?> mainViewType = TextView.class;

    /**
     * Delegates with subMsg and suvBtnMsg null; in the five-argument form the sub button label
     * comes before the default one.
     */
    public SoomDialogData(String title, String mainMsg, String defaultBtnMsg) {
        this(title, mainMsg, null, null, defaultBtnMsg);
    }

    public SoomDialogData(String title, String mainMsg, String subMsg, String suvBtnMsg, String defaultBtnMsg) {
        this.title = title;
        this.mainMsg = mainMsg;
        this.subMsg = subMsg;
        this.suvBtnMsg = suvBtnMsg;
        this.defaultBtnMsg = defaultBtnMsg;
    }

    public String getTitle() {
        return title;
    }

    public String getMainMsg() {
        return mainMsg;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public String getDefaultBtnMsg() {
        return defaultBtnMsg;
    }

    public String getSuvBtnMsg() {
        return suvBtnMsg;
    }

    public Class<?> getMainViewType() {
        return mainViewType;
    }

    public static class Builder {
        /**
         * The Builder mutates one instance and build returns that same object, so setters called
         * after build, or a second build, change dialogs already built.
         */
        private final SoomDialogData data = new SoomDialogData(null, null, null);

        /**
         * Resource ids are resolved now, in the current locale, so the data keeps plain strings
         * and stays serializable.
         */
        public Builder setTitle(int title) {
            return setTitle(Constants.getResString(title));
        }

        public Builder setTitle(String title) {
            data.title = title;
            return this;
        }

        public Builder setMainMsg(int mainMsg) {
            return setMainMsg(Constants.getResString(mainMsg));
        }

        public Builder setMainMsg(String mainMsg) {
            data.mainMsg = mainMsg;
            return this;
        }

        public Builder setDefaultBtnMsg(int defaultBtnMsg) {
            return setDefaultBtnMsg(Constants.getResString(defaultBtnMsg));
        }

        public Builder setDefaultBtnMsg(String defaultBtnMsg) {
            data.defaultBtnMsg = defaultBtnMsg;
            return this;
        }

        public Builder setSuvBtnMsg(int suvBtnMsg) {
            return setSuvBtnMsg(Constants.getResString(suvBtnMsg));
        }

        public Builder setSuvBtnMsg(String suvBtnMsg) {
            data.suvBtnMsg = suvBtnMsg;
            return this;
        }

        public Builder setMainViewType(Class<?> mainViewType) {
            data.mainViewType = mainViewType;
            return this;
        }

        public SoomDialogData build() {
            return data;
        }
    }
}
