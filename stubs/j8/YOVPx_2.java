/*
 * Stand-in for a pinyin v-letter type under its hidden name (j8): pinyin4j's "v" for the u with umlaut.
 */
package j8;

import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class YOVPx_2 {

    public static final HanyuPinyinVCharType IQvzM = HanyuPinyinVCharType.WITH_V;
}
