package app.text;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import ranges.ChannelSpan;
import ranges.RangeUtils;

public abstract class RegexKt {
    /**
     * The search starts at startIndex rather than at the matcher's current position.
     */
    public static final MatchResult2 findNext(Matcher matcher, int startIndex, CharSequence input) {
        return findFrom(matcher, startIndex, input);
    }


    public static final MatchResult2 matchEntire(Matcher matcher, CharSequence input) {
        return matchFull(matcher, input);
    }

    public static final ChannelSpan getMatchRange(MatchResult result) {
        return toMatchRange(result);
    }


    public static final ChannelSpan getGroupRange(MatchResult result, int groupIndex) {
        return toGroupRange(result, groupIndex);
    }

    /**
     * Attempts to find the next match and returns the result of this attempt.
     *
     * @param startIndex  Character index in [sequence] at which the search is started.
     * @param sequence Input character sequence.
     */
    private static final MatchResult2 findFrom(java.util.regex.Matcher $this$findFrom, int startIndex, CharSequence sequence) {
        // find(startIndex) resets the matcher before searching, so earlier matches have no effect.
        // An index below zero or past the input length throws IndexOutOfBoundsException. No match
        // returns null.
        return $this$findFrom.find(startIndex) ? new MatcherMatchResult($this$findFrom, sequence) : null;
    }

    /**
     * Attempts to match the entire input sequence against this pattern, and returns the result.
     *
     * @param input Input sequence.
     * @return An instance of [MatchResult2] if the entire input sequence matches, or null otherwise.
     */
    private static final MatchResult2 matchFull(java.util.regex.Matcher $this$matchFull, CharSequence input) {
        // matches() requires the whole region to match, so a match on only a prefix returns null.
        return $this$matchFull.matches() ? new MatcherMatchResult($this$matchFull, input) : null;
    }

    private static final ChannelSpan toMatchRange(MatchResult $this$toRange) {
        // end() is exclusive, which fits an until range. For example, start 2 and end 5 cover
        // indices 2, 3 and 4.
        return RangeUtils.until($this$toRange.start(), $this$toRange.end());
    }

    private static final ChannelSpan toGroupRange(MatchResult $this$toRange, int index) {
        // start(index) and end(index) return -1 when the group took no part in the match. An index
        // above the group count throws.
        return RangeUtils.until($this$toRange.start(index), $this$toRange.end(index));
    }
}
