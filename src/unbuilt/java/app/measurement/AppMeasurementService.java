/*
 * Declares logging a named event with Bundle parameters, reading app, GMP app and current screen
 * identifiers, reading the clock, and setting, listing, clearing and counting user properties.
 */
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AppMeasurementService {
    void logEvent(String name, String eventName, Bundle params);

    String getAppId();

    String getCurrentScreenName();

    String getCurrentScreenClass();

    String getGmpAppId();

    long getCurrentTimeMillis();

    void setDefaultEventListeners(Bundle defaultListener);

    /**
     * Both list and map results are raw types, so element types are left to implementers.
     */
    List getConditionalUserProperties(String string, String string2);

    void setUserProperty(String name, String propertyName, Bundle propertyValue);

    int getMaxUserProperties(String origin);

    void unregisterListener(String listener);

    void clearUserProperty(String string);

    Map getUserProperties(String origin, String name, boolean includeInternal);
}
