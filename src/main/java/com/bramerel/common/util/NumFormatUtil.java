/*
 * Formats doubles as plain text with at most zero to five fraction digits, using one shared
 * DecimalFormat per precision. The optional '#' digits drop trailing zeros, and the patterns add
 * no grouping separators.
 */
package com.bramerel.common.util;

import java.text.DecimalFormat;

/**
 * @Description 处理数字打印输出时处理精度的问题<br>
 * {@link java.text.NumberFormat#format} <br>
 * {@link java.text.MessageFormat#format}
 */
public class NumFormatUtil {

    /**
     * Rounding uses DecimalFormat's default HALF_EVEN: zore(2.5) gives "2" and zore(3.5) gives
     * "4". Likewise two(1.0) gives "1" and two(3.14159) gives "3.14".
     */
    private static final DecimalFormat FORMAT_ZORE = new DecimalFormat("#########");
    private static final DecimalFormat FORMAT_ONE = new DecimalFormat("#########.#");
    private static final DecimalFormat FORMAT_TWO = new DecimalFormat("#########.##");
    private static final DecimalFormat FORMAT_THREE = new DecimalFormat("#########.###");
    private static final DecimalFormat FORMAT_FOUR = new DecimalFormat("#########.####");
    private static final DecimalFormat FORMAT_FIVE = new DecimalFormat("#########.#####");

    public static String two(double src) {
        return FORMAT_TWO.format(src);
    }

    public static String three(double src) {
        return FORMAT_THREE.format(src);
    }

    public static String zore(double src) {
        return FORMAT_ZORE.format(src);
    }

    public static String one(double src) {
        return FORMAT_ONE.format(src);
    }

    public static String four(double src) {
        return FORMAT_FOUR.format(src);
    }

    public static String five(double src) {
        return FORMAT_FIVE.format(src);
    }
}
