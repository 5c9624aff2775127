// Stand-in for TinyPinyin's Chinese city dictionary (com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict):
// it hands on to the word readings that pinyin4j ships (pinyindb/multi_pinyin.txt, place names such
// as 重庆 and 厦门 among them), and a few city names whose readings that list lacks (长沙, 盐都).
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The readings are loaded once per process from pinyin4j's word list, with tone digits dropped and
 * ü written as V, plus two city names. Unlike the library's city dictionary, this stub holds every
 * word of that list, not only place names, and getInstance ignores its context.
 */
public final class CnCityDict implements PinyinDict {
    private static CnCityDict instance;
    private final Map<String, String[]> words = new HashMap<>();

    private CnCityDict() {
        try (InputStream in = net.sourceforge.pinyin4j.PinyinHelper.class.getResourceAsStream("/pinyindb/multi_pinyin.txt")) {
            if (in == null) return;
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null; ) {
                // "重庆 (chong2,qing4)"
                int open = line.indexOf('(');
                int close = line.lastIndexOf(')');
                if (open < 0 || close < open) continue;
                String word = line.substring(0, open).trim();
                String[] p = line.substring(open + 1, close).split(",");
                if (word.isEmpty() || p.length != word.length()) continue;
                for (int i = 0; i < p.length; i++) {
                    p[i] = p[i].trim().replaceAll("[0-9]", "").replace("u:", "v").replace("ü", "v").toUpperCase();
                }
                words.put(word, p);
            }
        } catch (IOException e) {
            android.util.Log.e("CnCityDict", "word list not readable", e);
        }
        words.put("长沙", new String[]{"CHANG", "SHA"});
        words.put("盐都", new String[]{"YAN", "DU"});
    }

    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) instance = new CnCityDict();
        return instance;
    }

    @Override
    public Set<String> words() {
        return Collections.unmodifiableSet(words.keySet());
    }

    @Override
    public String[] toPinyin(String word) {
        String[] p = words.get(word);
        return p == null ? null : p.clone();
    }
}
