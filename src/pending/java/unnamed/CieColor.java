package unnamed;

import android.graphics.Color;

// Colour appearance values: hue, chroma, lightness and the derived coordinates.
public final class CieColor {
    public final float hue;
    public final float chroma;
    public final float lightness;
    /**
     * Both factories compute this from lightness alone as 1.7·L/(1 + 0.007·L); L = 50 gives
     * 85/1.35 ≈ 62.96.
     */
    public final float brightness;
    /**
     * aStar and bStar place the log-scaled colourfulness M* on the hue angle, as M*·cos(hue) and
     * M*·sin(hue).
     */
    public final float aStar;
    public final float bStar;

    public CieColor(float hue, float chroma, float lightness, float brightness, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * Reverses fromColor: it recovers alpha from chroma and lightness, undoes the 0.9 power with
     * exponent 1/0.9, and rebuilds the opponent a/b pair from hue. It then solves for the
     * compressed channels, expands them with exponent 1/0.42 and converts back through XYZ.
     */
    public final int toArgb(ColorViewingConditions conditions) {
        float chroma = this.chroma;
        float lightness = this.lightness;
        float alpha;
        // Zero chroma or lightness forces alpha to 0. This avoids dividing by sqrt(0) and makes t
        // and gamma 0, so a = b = 0 and all three compressed channels come out equal.
        if (chroma != 0.0 && lightness != 0.0) {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0);
        } else {
            alpha = 0.0F;
        }
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73), 1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // Inverts lightness = 100·(ac/aw)^(z·surround) from fromColor, giving ac =
        // aw·(L/100)^(1/(surround·z)).
        float lightnessRoot = (float) Math.pow(lightness / 100.0, 1.0 / conditions.surroundFactor / conditions.z);
        float ac = conditions.aw * lightnessRoot;
        float p1 = eHue * 3846.1538F * conditions.nc * conditions.ncb;
        float p2 = ac / conditions.nbb;
        float hueSin = (float) Math.sin(hueRadians);
        float hueCos = (float) Math.cos(hueRadians);
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hueSin + (11.0F * t * hueCos + p1 * 23.0F));
        float a = hueCos * gamma;
        float b = gamma * hueSin;
        float p2Scaled = p2 * 460.0F;
        float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
        // The forward compression keeps magnitudes below 400. A larger value would make the
        // denominator negative, so max clamps the base to 0 before pow, and the sign of rA is
        // restored afterwards.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float signum = Math.signum(rA);
        float flFactor = 100.0F / conditions.fl;
        float rC = signum * flFactor * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * flFactor * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * flFactor * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = conditions.rgbD;
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] toXyz = ColorMath.CAM16RGB_TO_XYZ;
        float[] row0 = toXyz[0];
        float x = row0[2] * bF + (row0[1] * gF + row0[0] * rF);
        float[] row1 = toXyz[1];
        float y = row1[2] * bF + (row1[1] * gF + row1[0] * rF);
        float[] row2 = toXyz[2];
        float z = bF * row2[2] + (gF * row2[1] + rF * row2[0]);
        return ColorConversions.argbFromXyz(x, y, z);
    }

    /**
     * Only the red, green and blue components are read; the alpha byte of argb is ignored.
     */
    public static CieColor fromColor(int argb) {
        ColorViewingConditions conditions = ColorViewingConditions.DEFAULT;
        float redL = ColorMath.linearized(Color.red(argb));
        float greenL = ColorMath.linearized(Color.green(argb));
        float blueL = ColorMath.linearized(Color.blue(argb));
        float[][] toXyz = ColorMath.SRGB_TO_XYZ;
        float[] xyzRow0 = toXyz[0];
        float x = xyzRow0[2] * blueL + (xyzRow0[1] * greenL + xyzRow0[0] * redL);
        float[] xyzRow1 = toXyz[1];
        float y = xyzRow1[2] * blueL + (xyzRow1[1] * greenL + xyzRow1[0] * redL);
        float[] xyzRow2 = toXyz[2];
        float z = blueL * xyzRow2[2] + (greenL * xyzRow2[1] + redL * xyzRow2[0]);
        float[][] toCam = ColorMath.XYZ_TO_CAM16RGB;
        float[] camRow0 = toCam[0];
        float rC = camRow0[2] * z + (camRow0[1] * y + camRow0[0] * x);
        float[] camRow1 = toCam[1];
        float gC = camRow1[2] * z + (camRow1[1] * y + camRow1[0] * x);
        float[] camRow2 = toCam[2];
        float bC = z * camRow2[2] + (y * camRow2[1] + x * camRow2[0]);
        float[] rgbD = conditions.rgbD;
        float rD = rgbD[0] * rC;
        float gD = rgbD[1] * gC;
        float bD = rgbD[2] * bC;
        float fl = conditions.fl;
        // Each channel's magnitude is raised to 0.42 and then mapped by 400·x/(x + 27.13), which
        // stays below 400. For x = 27.13 the result is 200, and signum keeps negative responses
        // negative.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        double bAWide = bA;
        float a = (float) (gA * -12.0 + rA * 11.0 + bAWide) / 11.0F;
        float b = (float) (rA + gA - bAWide * 2.0) / 9.0F;
        float gAScaled = gA * 20.0F;
        float u = (21.0F * bA + (rA * 20.0F + gAScaled)) / 20.0F;
        float p2 = (rA * 40.0F + gAScaled + bA) / 20.0F;
        // atan2 yields degrees from -180 to 180. Negatives are shifted up, so -90 becomes 270 and
        // the stored hue lies in [0, 360).
        float hue = (float) Math.atan2(b, a) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        float ac = p2 * conditions.nbb;
        float aw = conditions.aw;
        float zExponent = conditions.z;
        float surround = conditions.surroundFactor;
        // Lightness is 100·(ac/aw)^(z·surround), so when p2·nbb equals aw it is exactly 100.
        float lightness = (float) Math.pow(ac / aw, zExponent * surround) * 100.0F;
        Math.sqrt(lightness / 100.0F);
        float awPlus4 = aw + 4.0F;
        // t scales the opponent magnitude sqrt(a² + b²) by a hue-dependent cosine factor and the
        // conditions' nc and ncb, then divides by u + 0.305. Hues below 20.14 are raised by 360
        // before the cosine.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * conditions.nc * conditions.ncb * (float) Math.sqrt(b * b + a * a) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73) * (float) Math.pow(t, 0.9);
        // Chroma = alpha·sqrt(L/100), the same factor toArgb divides out again.
        float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
        float colorfulness = conditions.flRoot * chroma;
        Math.sqrt(alpha * surround / awPlus4);
        // M* = 43.85965·ln(1 + 0.0228·M), where M = flRoot·chroma. A chroma of 0 gives M* = 0, and
        // so aStar = bStar = 0.
        float mStar = (float) Math.log(colorfulness * 0.0228F + 1.0F) * 43.85965F;
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);
        return new CieColor(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), aStar, bStar);
    }

    public static CieColor fromJch(float lightness, float chroma, float hue) {
        ColorViewingConditions conditions = ColorViewingConditions.DEFAULT;
        float surround = conditions.surroundFactor;
        double lightnessRatio = lightness / 100.0;
        Math.sqrt(lightnessRatio);
        float awPlus4 = conditions.aw + 4.0F;
        float colorfulness = conditions.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(lightnessRatio) * conditions.surroundFactor / awPlus4);
        float mStar = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);
        return new CieColor(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), aStar, bStar);
    }
}
