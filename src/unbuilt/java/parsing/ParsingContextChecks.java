package parsing;

import com.yandex.div.serialization.ParsingContext;

/**
 * Utility class for ParsingContext validation checks
 */
public abstract class ParsingContextChecks {
    /**
     * Accepts every ParsingContext.
     * @param context ParsingContext to check
     * @return always true
     */
    public static boolean isValid(ParsingContext context) {
        // Context is never read, so null also yields true.
        return true;
    }
}
