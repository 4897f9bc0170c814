/*
 * Limits text typed into a field by its encoded byte length rather than its character count, as an
 * InputFilter the framework calls on each edit. filter builds the text the edit would produce and
 * estimates the characters still free with calculateRemaining. It then asks findFittingLength for
 * the longest prefix of the inserted text that fits beside the kept text, and accepts, trims or
 * rejects the insertion.
 */
package app.text;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

/**
 * Filter that limits the byte Length of the string.
 */
public class ByteLengthFilter implements InputFilter {
    /**
     * Bytes are counted in this charset, so maxLength is a byte budget in it.
     */
    private String charsetName = "utf-8";
    private int maxLength;


    public ByteLengthFilter(Context context, int maxLength) {
        super();
        this.maxLength = maxLength;
    }

    public ByteLengthFilter(Context context, int maxLength, String charsetName) {
        super();

        this.charsetName = charsetName;
        this.maxLength = maxLength;
    }

    public ByteLengthFilter(Context context, int maxLength, String charsetName,
                            String prompt) {
        super();
        this.charsetName = charsetName;
        this.maxLength = maxLength;
    }

    /**
     * Returns 0 for an unsupported charset, which makes any text look empty to the checks.
     */
    private int byteLength(String str) {
        int ret = 0;
        try {
            ret = str.getBytes(charsetName).length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Turns the byte budget into a character budget by subtracting the surplus bytes of multi-byte
     * chars; e.g. "héllo" in UTF-8 is 6 bytes for 5 chars, giving maxLength - 1.
     */
    protected int calculateRemaining(String str) {
        if (byteLength(str) == 0) return 0;
        int diff = byteLength(str) - str.length();
        return maxLength - diff;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

        String oldText = new String();
        int newRemaining = 0;
        int fittingLength = 0;

        oldText += dest.subSequence(0, dstart);
        oldText += source.subSequence(start, end);
        oldText += dest.subSequence(dend, dest.length());
        // Subtracting the chars of dest that survive the edit leaves the chars free for the
        // insertion; e.g. maxLength 10, dest "abc", typing "d" at the end gives 10 - 3 = 7.
        newRemaining = calculateRemaining(oldText) - (dest.length() - (dend - dstart));

        if (newRemaining < 0)
            newRemaining = 0;

        fittingLength = findFittingLength(dest.subSequence(0, dstart).toString()
                + dest.subSequence(dend, dest.length()), source.subSequence(start, end).toString(), 0);
        // With both budgets used up the edit is rejected; otherwise a fitting insertion is kept
        // whole, one into an empty field is cut to newRemaining chars, and else the
        // findFittingLength prefix is kept.
        if ((newRemaining <= 0) && fittingLength <= 0) {
            // onLimitReached is skipped only when start, end and dstart are all zero.
            if (start != 0 || end != 0 || dstart != 0)
                onLimitReached();
            return "";
        } else if (newRemaining >= end - start) // Set to null and the input will be accepted.
            return null;
        else if (dest.length() == 0 && fittingLength <= 0) // When input origin string, but the limit is less than a single word
            return source.subSequence(start, newRemaining + start);
        else if (fittingLength <= 0)
            return "";
        else {
            onLimitReached();
            return source.subSequence(start, fittingLength + start);
        }
    }

    private void onLimitReached() {
    }

    /**
     * @return the longest possible word to be appended.
     */
    protected int findFittingLength(String dest, String newWord, int start) {
        int allowed = newWord.length();
        if (allowed > 0) {
            try {
                // Counts every byte of dest; the caller leaves out any range the edit replaces.
                int tempRemaining = maxLength - byteLength(dest);
                int tempAllowed = allowed;
                // Shrinks the prefix one char at a time; e.g. maxLength 5, dest "abc", newWord
                // "éé": 4 bytes exceed the 2 left, so 1 is returned. If dest alone is over budget,
                // the empty prefix fails too and -1 comes back.
                while (true) {
                    if (byteLength(newWord.subSequence(start, start + tempAllowed)
                            .toString()) <= tempRemaining)
                        break;
                    else if (--tempAllowed < 0)
                        break;
                }
                return tempAllowed;
            } catch (Exception ex) {
                ex.printStackTrace();
                return 0;
            }
        }
        return allowed;
    }
}
