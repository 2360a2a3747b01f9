package com.tencent.qqmusiccommon;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.AlphabetIndexer;

/**
 * Alphabet index over song titles that compares by the media sort key, so case, accents and
 * leading articles or punctuation do not move a title out of its letter.
 */
public class MusicAlphabetIndexer extends AlphabetIndexer {

    public MusicAlphabetIndexer(Cursor cursor, int sortedColumnIndex, CharSequence alphabet) {
        super(cursor, sortedColumnIndex, alphabet);
    }

    @Override
    protected int compare(String word, String letter) {
        String wordKey = MediaStore.Audio.keyFor(word == null ? "" : word);
        String letterKey = MediaStore.Audio.keyFor(letter);
        if (wordKey.startsWith(letterKey)) {
            return 0;
        }
        return wordKey.compareTo(letterKey);
    }
}
