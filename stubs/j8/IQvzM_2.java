/*
 * Stand-in for a pinyin tone type under its hidden name (j8): pinyin4j's pinyin without tones.
 */
package j8;

import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class IQvzM_2 {

    public static final HanyuPinyinToneType IQvzM = HanyuPinyinToneType.WITHOUT_TONE;
}
