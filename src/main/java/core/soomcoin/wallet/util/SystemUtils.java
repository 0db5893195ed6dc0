/*
 * Checks with libphonenumber whether a digit-only national number is valid for a given country
 * calling code.
 */
package core.soomcoin.wallet.util;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class SystemUtils {
    public static boolean checkPhoneNumber(String number, Integer countryCode) {
        boolean result = false;
        try {
            Phonenumber.PhoneNumber phoneNumberChecker = new Phonenumber.PhoneNumber();
            phoneNumberChecker.setCountryCode(countryCode);
            // parseLong rejects separators, as in "010-1234", and a null countryCode fails on
            // unboxing. The catch turns both cases into false.
            phoneNumberChecker.setNationalNumber(Long.parseLong(number));
            result = PhoneNumberUtil.getInstance().isValidNumber(phoneNumberChecker);
        } catch (Exception e) {

        }
        return result;
    }

}
