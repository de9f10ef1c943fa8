/*
 * Stand-in for a pinyin case type under its hidden name (j8): pinyin4j's lower case.
 */
package j8;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;

public class HDtvW {

    public static final HanyuPinyinCaseType IQvzM = HanyuPinyinCaseType.LOWERCASE;
}
