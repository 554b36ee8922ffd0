/*
 * Converts numbers into display text: a 1-based index into spreadsheet-style column letters, and a
 * count of seconds into a zero-padded minutes:seconds string.
 */
package com.drarotec.lawpush4mobile.utils;

/**
 * 文本格式化类
 */
public class TextFormatter {

    //A B...AA AB AC
    public static String toColumnLabel(int index) {
        String label = null;
        if (index <= 0) {
            return label;
        }
        label = "";
        int num = index - 1;
        do {
            // After the first letter the remaining count is shifted down by one, so 27 gives "AA"
            // and 28 gives "AB". Index 1 gives "A", and index 0 or less gives null.
            if (label.length() > 0) {
                num--;
            }
            label = ((char) (num % 26 + 0x41)) + label;
            num = (num - num % 26) / 26;
        } while (num > 0);
        return label;
    }

    /**
     * 1:20 表示一分钟二十秒
     */
    public static String formatDuration(int duration) {
        // 80 becomes "01:20". Minutes are not capped at 59, so 3725 becomes "62:05".
        int minute = duration / 60;
        int second = duration % 60;
        if (minute < 10) {
            if (second < 10) {
                return "0" + minute + ":0" + second;
            }
            return "0" + minute + ":" + second;
        } else {
            if (second < 10) {
                return minute + ":0" + second;
            }
            return minute + ":" + second;
        }
    }

}
