package app.ads;

public enum LocationSource {
    ANDROID,
    GMS;
}
