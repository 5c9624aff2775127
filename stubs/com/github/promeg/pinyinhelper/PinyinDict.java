// Stand-in for TinyPinyin's word dictionary type (com.github.promeg.pinyinhelper.PinyinDict): words
// whose reading differs from the characters' usual ones.
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {
    Set<String> words();

    /** One upper-case pinyin per character of the word. */
    String[] toPinyin(String word);
}
