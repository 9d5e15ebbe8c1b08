/*
 * Immutable coordinate value with an integer accuracy, offering range checks plus value-based
 * equality, hashing and a text form.
 */
package app.location;

public final class Geolocation {
    private final double latitude;
    private final double longitude;
    private final int accuracy;

    public Geolocation(double latitude, double longitude, int accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public final int getAccuracy() {
        return this.accuracy;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    /**
     * True only when all three fields are exactly zero, so a point at (0,0) with accuracy 5 is not
     * zero.
     */
    public final boolean isZero() {
        return this.latitude == 0.0 && this.longitude == 0.0 && this.accuracy == 0;
    }

    /**
     * Bounds are inclusive and accuracy is not checked, so (90, -180) passes while (90.1, 0)
     * fails; NaN fails every comparison and is rejected.
     */
    public final boolean isValid() {
        double lat = this.latitude;
        if (lat >= -90.0d && lat <= 90.0d) {
            double lon = this.longitude;
            if (lon >= -180.0d && lon <= 180.0d) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Geolocation)) {
            return false;
        }
        Geolocation geolocation = (Geolocation) obj;
        // Double.compare rather than == makes NaN equal to NaN and tells 0.0 from -0.0, which
        // keeps equals consistent with Double.hashCode.
        return Double.compare(this.latitude, geolocation.latitude) == 0 && Double.compare(this.longitude, geolocation.longitude) == 0 && this.accuracy == geolocation.accuracy;
    }

    @Override
    public int hashCode() {
        return (((Double.hashCode(this.latitude) * 31) + Double.hashCode(this.longitude)) * 31) + this.accuracy;
    }

    @Override
    public String toString() {
        return "Geolocation(latitude=" + this.latitude + ", longitude=" + this.longitude + ", accuracy=" + this.accuracy + ")";
    }
}
