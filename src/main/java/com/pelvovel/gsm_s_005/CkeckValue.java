/*
 * Validates form fields by text length or by integer range and reports the result on the field's
 * TextInputLayout. Both TextInput checks go through show(), which sets or clears the layout's
 * error and passes the rejected flag back unchanged, so callers can chain them as !check &&
 * !check.
 */
package com.pelvovel.gsm_s_005;

import android.graphics.Color;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

/**
 * Input checks for the forms. The two TextInput checks return true when they reject the text.
 */
public class CkeckValue {

    public static boolean checkTextInputEditTextStr(TextInputEditText textInputEditText, TextInputLayout textInputLayout, int minChar, int maxChar, String error) {
        // Length is counted in chars and both bounds are inclusive: with min and max both 11, the
        // 10-digit "0912123456" is rejected.
        int length = textInputEditText.getText().toString().length();
        return show(textInputEditText, textInputLayout, length < minChar || length > maxChar, error);
    }

    public static boolean checkTextInputEditTextNum(TextInputEditText textInputEditText, TextInputLayout textInputLayout, int min, int max, String error) {
        boolean rejected;
        try {
            // An empty or non-numeric text throws and counts as rejected, just like an
            // out-of-range value; with bounds 1 to 9, both "0" and "x" are rejected.
            int value = Integer.parseInt(textInputEditText.getText().toString());
            rejected = value < min || value > max;
        } catch (NumberFormatException e) {
            rejected = true;
        }
        return show(textInputEditText, textInputLayout, rejected, error);
    }

    /**
     * Unlike the checks above, true means the length lies in min..max.
     */
    public static boolean checkEditTextStr(EditText editText, int min, int max) {
        int length = editText.getText().toString().length();
        return length >= min && length <= max;
    }

    private static boolean show(TextInputEditText textInputEditText, TextInputLayout textInputLayout, boolean rejected, String error) {
        // Passing null clears an error left from an earlier rejected try.
        textInputLayout.setError(rejected ? error : null);
        if (rejected) {
            textInputEditText.setTextColor(Color.RED);
            textInputEditText.setHintTextColor(Color.RED);
        }
        return rejected;
    }
}
