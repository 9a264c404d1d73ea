/*
 * Turns Chinese text into readable pinyin with pinyin4j. One shared output format is set once in
 * the static block: lower case, tone marks, and ü as a Unicode letter.
 */
package com.ixrozo.administrator.helpmake.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Chinese characters to pinyin (pinyin4j). */
public class Cn2Spell {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
    }

    /** The pinyin with tone marks of each character (its first reading), space-separated; other characters stay. */
    public static String getPinYin(String chinese) {
        StringBuilder sb = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] readings = null;
            try {
                // The checked exception covers format combinations pinyin4j rejects. When it is
                // thrown, readings stays null and the character is appended unchanged.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Readings is null for non-Chinese characters. A space comes before every reading
            // except at the very start, and other characters are appended with none, so "中a国"
            // gives "zhōnga guó".
            if (readings != null && readings.length > 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(readings[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
