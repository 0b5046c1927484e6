// Stand-in for otaliastudios Autocomplete's CharPolicy (com.otaliastudios.autocomplete): a query starts with a typed trigger char at a word start and runs to the cursor, until whitespace.
package com.otaliastudios.autocomplete;

public class CharPolicy {

    private final char trigger;

    public CharPolicy(char trigger) {
        this.trigger = trigger;
    }

    /** Whether inserting count chars at start typed the trigger at the start of a word. */
    boolean isTriggeredBy(CharSequence text, int start, int count) {
        return count == 1 && text.charAt(start) == trigger
                && (start == 0 || Character.isWhitespace(text.charAt(start - 1)));
    }

    /** The query after the trigger at triggerAt, or null when that query has ended. */
    CharSequence query(CharSequence text, int triggerAt, int cursor) {
        if (triggerAt >= text.length() || text.charAt(triggerAt) != trigger || cursor <= triggerAt) {
            return null;
        }
        for (int i = triggerAt + 1; i < cursor; i++) {
            if (Character.isWhitespace(text.charAt(i))) {
                return null;
            }
        }
        return text.subSequence(triggerAt + 1, cursor);
    }
}
