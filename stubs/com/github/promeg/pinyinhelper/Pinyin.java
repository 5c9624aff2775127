// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper.Pinyin), which Maven Central does not
// serve: Chinese characters to upper-case pinyin without tones (ü as V), converted through pinyin4j;
// words of the dictionaries given to init() take their own readings (longest match first).
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private static volatile List<PinyinDict> dicts = Collections.emptyList();

    private Pinyin() {
    }

    public static void init(Config config) {
        dicts = config == null ? Collections.<PinyinDict>emptyList() : new ArrayList<>(config.dicts);
    }

    public static Config newConfig() {
        return new Config();
    }

    /** The usual reading of a Chinese character, or the character itself. */
    public static String toPinyin(char c) {
        String[] readings = readings(c);
        return readings != null ? readings[0] : String.valueOf(c);
    }

    /** Every character's pinyin (or the character itself), joined by the separator. */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) return str;
        List<PinyinDict> ds = dicts;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String[] word = null;
            int len = 0;
            for (PinyinDict d : ds) {
                Set<String> words = d.words();
                // The longest word of this dictionary starting at i, if longer than one found so far.
                for (int end = str.length(); end - i > Math.max(len, 1); end--) {
                    String candidate = str.substring(i, end);
                    if (!words.contains(candidate)) continue;
                    String[] p = d.toPinyin(candidate);
                    if (p != null && p.length == candidate.length()) {
                        word = p;
                        len = candidate.length();
                    }
                    break;
                }
            }
            if (word != null) {
                for (String p : word) {
                    if (sb.length() > 0) sb.append(separator);
                    sb.append(p);
                }
                i += len;
            } else {
                if (sb.length() > 0) sb.append(separator);
                sb.append(toPinyin(str.charAt(i)));
                i++;
            }
        }
        return sb.toString();
    }

    private static String[] readings(char c) {
        try {
            String[] r = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return r == null || r.length == 0 ? null : r;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    public static final class Config {
        private final List<PinyinDict> dicts = new ArrayList<>();

        private Config() {
        }

        public Config with(PinyinDict dict) {
            if (dict != null) dicts.add(dict);
            return this;
        }
    }
}
