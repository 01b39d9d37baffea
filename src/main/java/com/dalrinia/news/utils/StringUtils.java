/*
 * Checks phone numbers, passwords and verification codes. Rejected input shows a toast naming the
 * problem and returns false.
 */
package com.dalrinia.news.utils;

/**
 * 对字符串验证工具类
 */

public class StringUtils {
    /**
     * 验证手机号是否正确
     */
    public static boolean checkPhoneNum(String phoneNum) {
        boolean flag = false;
        // Accepts exactly 11 digits. "1381234567" (10 digits) fails, and so does "1381234567a".
        if (phoneNum == null || phoneNum.equals("") || !phoneNum.matches("[0-9]+")
                || phoneNum.length() != 11) {
            ToastUtil.showShort("手机号输入错误");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 验证密码是否正确
     */
    public static boolean checkPwd(String... pwd) {
        boolean flag = false;
        // Every argument needs at least 6 characters, and the first short one ends the check, so
        // only one toast appears. Called with no arguments, it returns true.
        for (String s : pwd) {
            if (s == null || s.equals("") || s.length() < 6) {
                ToastUtil.showShort("密码至少6位！");
                return flag;
            }
        }
        return true;
    }

    /**
     * 验证验证码是否正确
     */
    public static boolean checkVerityCode(String code) {
        boolean flag = false;
        // Only length is checked, so any 6 characters pass, digits or not.
        if (code == null || code.equals("") || code.length() != 6) {
            ToastUtil.showShort("验证码格式错误!");
        } else {
            flag = true;
        }
        return flag;
    }
}
