/*
 * Stand-in for the pinyin output format under its hidden name (j8): it holds a real pinyin4j
 * HanyuPinyinOutputFormat and sets its case, tone and v-letter types.
 */
package j8;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class PJaO_2 {

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public void Jq(HanyuPinyinCaseType caseType) {
        format.setCaseType(caseType);
    }

    public void Ac(HanyuPinyinToneType toneType) {
        format.setToneType(toneType);
    }

    public void XJ(HanyuPinyinVCharType vCharType) {
        format.setVCharType(vCharType);
    }

    /**
     * The pinyin4j format that PinyinHelper takes.
     */
    public HanyuPinyinOutputFormat getFormat() {
        return format;
    }
}
