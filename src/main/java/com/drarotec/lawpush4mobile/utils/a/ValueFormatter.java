package com.drarotec.lawpush4mobile.utils.a;

/**
 * Text of a value for the log: arrays cell by cell (nested arrays recursively), anything else
 * through String.valueOf.
 */
public class ValueFormatter {

    public static String format(Object value) {
        if (value == null || !value.getClass().isArray()) {
            return String.valueOf(value);
        }
        if (ArrayFormatUtils.countArrayDimensions(value) > 1) {
            return ArrayFormatUtils.formatArray(value).second;
        }
        return String.valueOf(ArrayFormatUtils.formatArrayRow(value).second);
    }
}
