/*
 * Holds the user's timer settings: switches for the bar, the sounds, mirroring and alerts, plus
 * the bar's position as fractions of the window, its scale and the sound volume.
 */
package dev.pelbebex.hsgfishingtimer.config;

public class CfgFishingTimer {

    public static final double X = 0.5;
    public static final double Y = 0.65;
    public static final double SCALE = 8;
    public static final double VOLUME = 1.0;

    public boolean bar = true;

    public boolean sound = true;

    public boolean mirror = false;

    public boolean macroCheckAlert = true;

    public double x = X;
    public double y = Y;
    public double scale = SCALE;

    public double volume = VOLUME;

}
