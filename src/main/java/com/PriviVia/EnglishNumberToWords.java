/*
 * Splits the magnitude into three-digit groups from the right. Each nonzero group is named by
 * belowThousand plus its scale word, and the groups are joined highest first. Zero and the sign
 * are handled outside the loop.
 */
package com.PriviVia;

/**
 * Writes a whole number in English words, e.g. 1250 as "one thousand two hundred fifty",
 * for the amount shown under a transfer's amount field.
 */
public class EnglishNumberToWords {

    private static final String[] UNITS = {"zero", "one", "two", "three", "four", "five", "six",
            "seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen",
            "sixteen", "seventeen", "eighteen", "nineteen"};

    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty",
            "seventy", "eighty", "ninety"};

    private static final String[] SCALES = {"", "thousand", "million", "billion"};

    public String convert(int number) {
        if (number == 0) {
            return UNITS[0];
        }
        // Widened to long before abs so -2147483648 does not stay negative; its groups 2, 147,
        // 483, 648 stay within SCALES, which goes up to billion.
        long rest = Math.abs((long) number);
        String words = "";
        for (int scale = 0; rest > 0; scale++, rest /= 1000) {
            int group = (int) (rest % 1000);
            // Zero groups are skipped, so 1000005 gives "one million five".
            if (group != 0) {
                String part = belowThousand(group) + (SCALES[scale].isEmpty() ? "" : " " + SCALES[scale]);
                words = words.isEmpty() ? part : part + " " + words;
            }
        }
        return number < 0 ? "minus " + words : words;
    }

    private String belowThousand(int number) {
        String words = "";
        if (number >= 100) {
            words = UNITS[number / 100] + " hundred";
            number %= 100;
        }
        if (number == 0) {
            return words;
        }
        // Values below 20 come straight from UNITS; otherwise a tens word is used plus any unit,
        // so 45 gives "forty five" and 40 gives "forty".
        String tail = number < 20 ? UNITS[number]
                : TENS[number / 10] + (number % 10 == 0 ? "" : " " + UNITS[number % 10]);
        return words.isEmpty() ? tail : words + " " + tail;
    }
}
