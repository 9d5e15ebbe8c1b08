package app.ads;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum LocationSource {
    ANDROID,
    GMS;

    /**
     * Built once in declaration order and returned as the same shared instance by every getEntries
     * call.
     */
    private static final List<LocationSource> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public static List<LocationSource> getEntries() {
        return entries;
    }
}
