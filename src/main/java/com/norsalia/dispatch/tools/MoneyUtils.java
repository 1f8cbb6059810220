package com.norsalia.dispatch.tools;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 金额、数值计算
 */
public class MoneyUtils {

    /**
     * A numeric string as BigDecimal; null or empty text counts as zero.
     */
    public static BigDecimal getBigDecimal(String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return BigDecimal.ZERO;
        }
        // The text's scale is kept, so "1.50" stays 1.50. Non-numeric text throws
        // NumberFormatException.
        return new BigDecimal(value.trim());
    }
}
