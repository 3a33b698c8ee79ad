/* Stand-in for the maker's speech-evaluation library (com.cyvonex.libraryeva), which no registry serves: the kinds of reference text an evaluation scores. */
package com.cyvonex.libraryeva.model;

public enum RefTextType {
    en_word, en_sentence, en_chapter, cn_word, cn_sentence, cn_chapter, ai_talk
}
