/*
 * Two unit systems, each pairing a distance abbreviation with a speed unit label; AppSettings
 * compares against METRIC to choose the distance default.
 */
package app.quadano;

public enum UnitsOfMeasurement {
    METRIC("m", "km/h"),
    IMPERIAL("yd", "mph");

    private final String abbreviation;
    private final String speedUnit;

    UnitsOfMeasurement(String abbreviation, String speedUnit) {
        this.abbreviation = abbreviation;
        this.speedUnit = speedUnit;
    }

    public final String getSpeedUnit() {
        return this.speedUnit;
    }

    public final String getAbbreviation() {
        return this.abbreviation;
    }
}
