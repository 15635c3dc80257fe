/*
 * Converts between strings and numbers, formats amounts to two decimals, and does decimal
 * arithmetic through BigDecimal so sums, differences and products avoid binary rounding noise.
 * Most arithmetic builds each BigDecimal from String.valueOf, the short decimal form of a double;
 * overloads that hand a double straight to the constructor work on its exact binary value instead.
 * Divisions and handling fees truncate toward zero at two decimals rather than rounding.
 */
package com.norlavik.www.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * BigDecimal常用工具类
 */


public class BigDecimalUtil {

    public static boolean isNumeric(String str) {
        // Digits only, with no sign or decimal point: "-1" and "1.5" fail, while the empty string
        // matches because of the * quantifier; null throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches(); //判断字符串是否为数字
    }

    /**
     * double转换成String类型并返回
     */
    public static String doubleToString(double money) {
        return String.valueOf(money);
    }

    /**
     * String转换成double类型并返回
     */
    public static double stringToDouble(String money) {
        // Empty input yields 0; any other non-numeric text throws NumberFormatException.
        if (StringUtils.isEmpty(money)) return 0;
        return Double.valueOf(money);
    }

    /**
     * String转换成int类型并返回
     */
    public static int stringToInt(String value) {
        if (!StringUtils.isNotEmpty(value)) return 0;
        // Integer.parseInt accepts only a whole number within int range, so "1.5" or "3000000000"
        // throws NumberFormatException.
        return Integer.parseInt(value);
    }

    /**
     * int转换成String类型并返回
     */
    public static String intToString(int value) {
        return String.valueOf(value);
    }

    /**
     * 四舍五入保留2位的小数点
     */
    public static String formatTwoDecimals(double value) {
        // DecimalFormat rounds with HALF_EVEN by default, so 0.125 becomes "0.12" and 0.375
        // becomes "0.38".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

    /**
     * 四舍五入保留2位的小数点
     */
    public static String formatTwoDecimals(String value) {
        // Empty input returns "0" without decimals, unlike the two-place output of a parsed value.
        if (!StringUtils.isNotEmpty(value)) return "0";
        double number = Double.parseDouble(value);
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(number);
    }

    /**
     * 金额格式化
     * （小数点较多，四舍五入保留两位小数点，末位又有小数选择一位，又只有一位选择一位）
     */
    public static String formatMoney(String money) {
        String backMoney = "0";
        try {
            if (StringUtils.isEmpty(money)) return "0";
            // This first pass rounds to at most two decimals and drops trailing zeros: "12.50"
            // gives "12.5", "12.00" gives "12", "3.456" gives "3.46".
            backMoney = new java.text.DecimalFormat("######.##").format(Double.valueOf(money));
            if (backMoney.indexOf(".") > 0) {
                // Only a result that still has a fraction is padded to two places, so "12.5"
                // becomes "12.50" while "12" stays whole.
                backMoney = new DecimalFormat("0.00").format(Double.valueOf(backMoney));
            }
        } catch (Exception e) {

        }
        // Unparseable text ends here with "0", since the exception is caught.
        return backMoney;
    }

    /**
     * 金额格式化
     * （小数点较多，四舍五入保留两位小数点，末位又有小数选择一位，又只有一位选择一位）
     */
    public static String formatMoney(double money) {
        String moneyText = String.valueOf(money);
        String backMoney = "0";
        if (StringUtils.isEmpty(moneyText)) return backMoney;
        backMoney = new java.text.DecimalFormat("######.##").format(Double.valueOf(moneyText));
        // Unlike the String overload this always pads, so 12.0 becomes "12" and then "12.00".
        backMoney = new DecimalFormat("0.00").format(Double.valueOf(backMoney));
        return backMoney;
    }

    public static String formatMoneyPoint(double money) {
        String moneyText = String.valueOf(money);
        String backMoney = "0.00";
        if (!StringUtils.isEmpty(moneyText)) {
            backMoney = new java.text.DecimalFormat("######.##").format(Double.valueOf(moneyText));
            backMoney = new DecimalFormat("0.00").format(Double.valueOf(backMoney));
        }
        return backMoney;
    }

    public static String formatMoneyPoint(String money) {
        String backMoney = "0.00";
        if (!StringUtils.isEmpty(money)) {
            backMoney = new java.text.DecimalFormat("######.##").format(Double.valueOf(money));
            // Empty input gives "0.00"; non-numeric text throws NumberFormatException because
            // nothing catches it here.
            backMoney = new DecimalFormat("0.00").format(Double.valueOf(backMoney));
        }
        return backMoney;
    }

    /**
     * 除法，float类型，保留两位小数（舍去）
     */
    public static float divideFloat(int numerator, int denominator) {
        BigDecimal numeratorDecimal = new BigDecimal(String.valueOf(numerator));
        BigDecimal denominatorDecimal = new BigDecimal(String.valueOf(denominator));
        BigDecimal quotient =
                numeratorDecimal.divide(denominatorDecimal, 2, BigDecimal.ROUND_DOWN);
        return quotient.floatValue();
    }

    public static double divide(int numerator, int denominator) {
        BigDecimal numeratorDecimal = new BigDecimal(String.valueOf(numerator));
        BigDecimal denominatorDecimal = new BigDecimal(String.valueOf(denominator));
        BigDecimal quotient =
                numeratorDecimal.divide(denominatorDecimal, 2, BigDecimal.ROUND_DOWN);
        return quotient.doubleValue();
    }

    /**
     * 两double类型相加
     */
    public static double sum(double first, double second) {
        BigDecimal firstDecimal = new BigDecimal(String.valueOf(first));
        BigDecimal secondDecimal = new BigDecimal(String.valueOf(second));
        // The decimal-string forms keep 0.1 + 0.2 at exactly 0.3 instead of 0.30000000000000004.
        return firstDecimal.add(secondDecimal).doubleValue();
    }

    /**
     * double与int类型相加
     */
    public static double sum(double first, int second) {
        // new BigDecimal(double) takes the exact binary value of first, so the sum is exact for
        // that value before doubleValue rounds it back.
        BigDecimal firstDecimal = new BigDecimal(first);
        BigDecimal secondDecimal = new BigDecimal(second);
        return firstDecimal.add(secondDecimal).doubleValue();
    }

    public static float subtract(int minuend, int subtrahend) {
        BigDecimal minuendDecimal = new BigDecimal(minuend);
        BigDecimal subtrahendDecimal = new BigDecimal(subtrahend);
        // A float holds integers exactly only up to 2^24, so larger results are rounded: 16777217
        // - 0 gives 16777216.0.
        return minuendDecimal.subtract(subtrahendDecimal).floatValue();
    }

    /**
     * 两double类型的相减
     */
    public static double subtract(double minuend, double subtrahend) {
        BigDecimal minuendDecimal = new BigDecimal(String.valueOf(minuend));
        BigDecimal subtrahendDecimal = new BigDecimal(String.valueOf(subtrahend));
        // For example 1.0 - 0.9 yields 0.1 here, where plain double subtraction gives
        // 0.09999999999999998.
        return minuendDecimal.subtract(subtrahendDecimal).doubleValue();
    }


    /**
     * 两double类型的相乘
     */
    public static double multiply(double multiplier, double multiplicand) {
        BigDecimal multiplierDecimal = new BigDecimal(String.valueOf(multiplier));
        BigDecimal multiplicandDecimal = new BigDecimal(String.valueOf(multiplicand));
        return multiplierDecimal.multiply(multiplicandDecimal).doubleValue();
    }

    /**
     * double与int类型的相乘
     */
    public static int multiply(double multiplier, int multiplicand) {
        BigDecimal multiplierDecimal = new BigDecimal(String.valueOf(multiplier));
        BigDecimal multiplicandDecimal = new BigDecimal(String.valueOf(multiplicand));
        // intValue drops the fraction, so 2.5 * 3 = 7.5 returns 7; multiplyDouble keeps it.
        return multiplierDecimal.multiply(multiplicandDecimal).intValue();
    }

    /**
     * 相乘
     */
    public static double multiplyDouble(double multiplier, int multiplicand) {
        BigDecimal multiplierDecimal = new BigDecimal(String.valueOf(multiplier));
        BigDecimal multiplicandDecimal = new BigDecimal(String.valueOf(multiplicand));
        return multiplierDecimal.multiply(multiplicandDecimal).doubleValue();
    }


    /**
     * 相乘
     */
    public static String multiplyStr(double multiplier, double multiplicand) {
        // multiplier uses its short decimal form, unlike multiplicand below.
        BigDecimal multiplierDecimal = new BigDecimal(String.valueOf(multiplier));
        // multiplicand is taken at its exact binary value, so the returned string can carry many
        // digits, for example when multiplicand is 0.1.
        BigDecimal multiplicandDecimal = new BigDecimal(multiplicand);
        return multiplierDecimal.multiply(multiplicandDecimal).toString();
    }

    /**
     * String与double类型的相乘
     */
    public static double multiply(String multiplier, double multiplicand) {
        // multiplier must be valid decimal text, else the constructor throws; multiplicand is
        // taken at its exact binary value.
        BigDecimal multiplierDecimal = new BigDecimal(multiplier);
        BigDecimal multiplicandDecimal = new BigDecimal(multiplicand);
        return multiplierDecimal.multiply(multiplicandDecimal).doubleValue();
    }

    /**
     * 获手续费
     */
    public static double getHandleFeeDouble(double totalMoney, double rate) {
        double fee = multiply(totalMoney, rate);
        //        保留两位小数点（舍去）
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(fee));
        // Dividing by 1 at scale 2 with ROUND_DOWN truncates the fee: 1000.55 * 0.006 = 6.0033
        // becomes 6.00, returned as 6.0.
        BigDecimal decimal = bigDecimal.divide(new BigDecimal(1), 2, BigDecimal.ROUND_DOWN);
        return decimal.doubleValue();
    }

    /**
     * 获手续费
     */
    public static double getHandleFeeDouble(String totalMoney, double rate) {
        // An empty total becomes 0, so the fee is 0.
        double totalMoneyValue = stringToDouble(totalMoney);
        double fee = multiply(totalMoneyValue, rate);
        //        保留两位小数点（舍去）
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(fee));
        BigDecimal decimal = bigDecimal.divide(new BigDecimal(1), 2, BigDecimal.ROUND_DOWN);
        return decimal.doubleValue();
    }

    /**
     * 移除小数点后末尾的0
     */
    public static String subZeroAndDot(String s) {
        //去掉多余的0，如最后一位是.则去掉
        s = s.indexOf(".") > 0 ? s.replaceAll("0+?$", "").replaceAll("[.]$", "") : s;
        // Only strings with a '.' after the first character are touched: "12.500" becomes "12.5",
        // "12.00" becomes "12", and "100" stays as is; null throws.
        return s;
    }


}
