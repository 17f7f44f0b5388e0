/*
 * Computes sunrise and sunset times in milliseconds from a latitude, a longitude and the current
 * time, and records in dayState whether now falls between them. computeSunTimes turns now into a
 * day count and derives a solar noon Jnoon and a declination from it. It then solves for the hour
 * angle; when no angle exists, both times become -1.
 */
package unnamed;

public final class SunTimes {

    public static SunTimes instance;
    public long sunset;
    public long sunrise;
    // 0 while the sun is up, 1 otherwise
    public int dayState;

    public final void computeSunTimes(double latitude, double longitude, long now) {
        float daysSince2000 = (now - 946728000000L) / 8.64E07F;
        float meanAnomaly = 0.01720197F * daysSince2000 + 6.24006F;
        double anomaly = meanAnomaly;
        double firstCenterTerm = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        double secondCenterTerm = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + firstCenterTerm;
        double lambda = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + secondCenterTerm
                + 1.796593063 + 3.141592653589793;
        double arcLongitude = -longitude / 360.0;
        // Rounding picks the whole day count nearest to now once it is shifted by the longitude
        // term; for example, longitude 90 gives an arcLongitude of -0.25 day.
        double n = Math.round(daysSince2000 - 0.0009F - arcLongitude) + 0.0009F + arcLongitude;
        double transitWithAnomaly = Math.sin(anomaly) * 0.0053 + n;
        double Jnoon = Math.sin(2.0 * lambda) * -0.0069 + transitWithAnomaly;
        double sinLambda = Math.sin(lambda);
        double dec = Math.asin(Math.sin(0.4092797040939331) * sinLambda);
        double latitudeRad = 0.01745329238474369 * latitude;
        double sinAltitude = Math.sin(-0.10471975803375244);
        double sinLatitude = Math.sin(latitudeRad);
        double numerator = sinAltitude - Math.sin(dec) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRad);
        double cosOmega = numerator / (Math.cos(dec) * cosLatitude);
        if (cosOmega >= 1.0d) {
            // sun never rises
            dayState = 1;
            sunset = -1;
            sunrise = -1;
            return;
        }
        if (cosOmega <= -1.0d) {
            // sun never sets
            dayState = 0;
            sunset = -1;
            sunrise = -1;
            return;
        }
        // omega is half the daylight span as a fraction of a day. For example, cosOmega 0 gives
        // acos π/2, so omega is 0.25 and the two times fall 21,600,000 ms on either side of Jnoon.
        double omega = (float) (Math.acos(cosOmega) / 6.283185307179586d);
        // Multiplying by 8.64E07 and adding the constant back reverses the conversion into days
        // made at the start.
        sunset = Math.round((Jnoon + omega) * 8.64E07) + 946728000000L;
        sunrise = Math.round((Jnoon - omega) * 8.64E07) + 946728000000L;
        if (sunrise < now && sunset > now) {
            dayState = 0;
        } else {
            dayState = 1;
        }
    }
}
