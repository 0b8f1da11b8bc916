package com.bramerel.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class PreciseCountUtil {

    private PreciseCountUtil() {
    }

    /**
     * Exact decimal division rounded half up to scale places; a zero divisor throws
     * ArithmeticException.
     */
    public static double divide(double dividend, double divisor, int scale) {
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
