/*
 * Stand-in for the outside rma library's TwoColorColorContour, which no registry serves: only the
 * members this project calls, written from its callers.
 */
package rma.util;

import java.awt.Color;

/**
 * Blends every channel, alpha included, from the min colour at the min value to the max colour at
 * the max value. Equal min and max values give the min colour.
 */
public class TwoColorColorContour implements ColorContour {

    private Color minColor = Color.black;
    private Color maxColor = Color.black;
    private double minValue;
    private double maxValue;

    public void setMinColor(Color minColor) {
        this.minColor = minColor;
    }

    public void setMaxColor(Color maxColor) {
        this.maxColor = maxColor;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public Color getColor(double value) {
        double t = maxValue == minValue ? 0 : (value - minValue) / (maxValue - minValue);
        return new Color(blend(minColor.getRed(), maxColor.getRed(), t),
                blend(minColor.getGreen(), maxColor.getGreen(), t),
                blend(minColor.getBlue(), maxColor.getBlue(), t),
                blend(minColor.getAlpha(), maxColor.getAlpha(), t));
    }

    private static int blend(int from, int to, double t) {
        return (int) Math.round(from + (to - from) * t);
    }
}
