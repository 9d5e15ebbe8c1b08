/*
 * Immutable value holding a latitude, longitude and accuracy, with the coordinates stored as
 * fixed-point integers and converted to degrees only when read. Equality and hashing use the raw
 * integers, so two points match only when all three stored values are identical.
 */
package app.cell2;

public final class GeoPoint{
	// Coordinates are kept as degrees multiplied by 1e6.
	private final int latitude;
	private final int longitude;
	private final int accuracy;

	public GeoPoint(int latitude, int longitude, int accuracy){
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
	}

	public final double getLatitude(){
		// Divides in double arithmetic, so a stored 55755800 reads back as 55.7558; without the
		// cast the integer division would drop the fraction.
		return (double)this.latitude / 1000000;
	}

	public final double getLongitude(){
		return (double)this.longitude / 1000000;
	}

	public final int getAccuracy(){
		return this.accuracy;
	}

	public boolean equals(Object other){
		if(this == other)
			return true;
		if(!(other instanceof GeoPoint))
			return false;
		var locationInfo = (GeoPoint)other;
		if(latitude != locationInfo.latitude)
			return false;
		if(longitude != locationInfo.longitude)
			return false;
		if(accuracy != locationInfo.accuracy)
			return false;
		return true;
	}

	public int hashCode(){
		int result = latitude;
		result = 31 * result + longitude;
		result = 31 * result + accuracy;
		return result;
	}

	public String toString(){
		return "LocationInfo(latitude=" + this.latitude + ", longitude=" + this.longitude + ", accuracy=" + this.accuracy + ")";
	}
}
