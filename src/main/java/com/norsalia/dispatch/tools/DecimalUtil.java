package com.norsalia.dispatch.tools;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 数字字符串转换
 */
public class DecimalUtil {

    /**
     * A count sent as text ("5", "5.0") as an int; null or empty text counts as 0.
     */
    public static int stringToInt(String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return 0;
        }
        // Fractions are cut toward zero: "5.7" gives 5 and "-5.7" gives -5. Non-numeric text
        // throws NumberFormatException.
        return new BigDecimal(value.trim()).intValue();
    }
}
