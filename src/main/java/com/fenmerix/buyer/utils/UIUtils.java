/*
 * String helpers: a random six-character code and fixed two-decimal formatting.
 */
package com.fenmerix.buyer.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

public class UIUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /** 6位随机码（签名用） */
    public static String getRandomCode() {
        Random random = new Random();
        StringBuilder code = new StringBuilder();
        // Each of the six characters is drawn on its own from the 36 letters and digits.
        for (int i = 0; i < 6; i++) {
            code.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return code.toString();
    }

    /** 保留两位小数，例如 "10.0" 为 "10.00" */
    public static String formatDoule(String number) {
        // HALF_UP turns "2.345" into "2.35", and toPlainString avoids exponent notation; a null or
        // non-numeric string throws.
        return new BigDecimal(number).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
