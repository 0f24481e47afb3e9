/*
 * Checks ColorGradient against stops 0, 30 and 40. It covers blending between neighbouring stops,
 * the undefined colour for null, infinite and out-of-range input, undefined colours and values set
 * later, and how the faster compute2 compares with compute. It also checks the stop list returned
 * by getColorRange and that main prints exactly two timing lines.
 */
package com.ixnebex.paint.isoclinepaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class ColorGradientTest {

    /**
     * Every test here shares stops 0, 30 and 40, paired in order with the given colours.
     */
    private static ColorGradient gradient(Color... colors) {
        return new ColorGradient(Arrays.asList(0.0, 30.0, 40.0), Arrays.asList(colors));
    }

    @Test
    public void computeBlendsBetweenTheStopsAroundTheValue() {
        ColorGradient cg = gradient(Color.blue, Color.red, Color.green);

        // 15 is halfway from 0 to 30. Each channel moves halfway from blue to red, 127.5, which
        // rounds to 128 as (128, 0, 128). Likewise 35 is halfway from red to green.
        assertEquals(new Color(128, 0, 128), cg.compute(15.0));
        assertEquals(new Color(128, 128, 0), cg.compute(35.0));
        assertEquals(Color.blue, cg.compute(0.0));
        assertEquals(Color.red, cg.compute(30.0));
        assertEquals(Color.green, cg.compute(40.0));
    }

    @Test
    public void computeAnswersUndefinedColorForNullUndefinedAndOutsideTheStops() {
        ColorGradient cg = gradient(Color.blue, Color.red, Color.green);

        // The undefined colour defaults to black.
        assertEquals(Color.black, cg.compute(null));
        assertEquals(Color.black, cg.compute(Double.NEGATIVE_INFINITY));
        assertEquals(Color.black, cg.compute(-0.1));
        assertEquals(Color.black, cg.compute(40.1));
    }

    @Test
    public void undefinedColorAndValueAreThoseSetLater() {
        ColorGradient cg = gradient(Color.blue, Color.red, Color.green);
        cg.setUndefinedColor(Color.white);
        // 15 is inside the stops, yet once set as the undefined value it is painted with the
        // undefined colour.
        cg.setUndefinedValue(15.0);

        assertEquals(Color.white, cg.compute(15.0));
        assertEquals(Color.white, cg.compute2(15.0));
        assertEquals(Color.white, cg.compute(null));
        // Only the one value is marked; 35 still blends normally.
        assertEquals(new Color(128, 128, 0), cg.compute(35.0));
    }

    @Test
    public void aNullUndefinedColorOrValueIsRefused() {
        ColorGradient cg = gradient(Color.blue, Color.red, Color.green);

        assertThrows(NullPointerException.class, () -> cg.setUndefinedColor(null));
        assertThrows(NullPointerException.class, () -> cg.setUndefinedValue(null));
    }

    @Test
    public void compute2IsNearlyComputeAndOpaque() {
        // Every colour is given alpha 100. compute2 must match compute to within 1 per channel but
        // always come out fully opaque.
        ColorGradient cg = gradient(new Color(0, 0, 255, 100), new Color(255, 0, 0, 100), new Color(0, 255, 0, 100));

        // 35.5 is not a midpoint, so compute2 is checked off the halfway points too.
        for (double v : new double[]{15.0, 35.5}) {
            Color expected = cg.compute(v);
            Color sampled = cg.compute2(v);
            assertEquals(expected.getRed(), sampled.getRed(), 1);
            assertEquals(expected.getGreen(), sampled.getGreen(), 1);
            assertEquals(expected.getBlue(), sampled.getBlue(), 1);
            assertEquals(255, sampled.getAlpha());
        }
        assertEquals(Color.black, cg.compute2(-0.1));
        assertEquals(Color.black, cg.compute2(40.1));
    }

    @Test
    public void getColorRangeGivesTheSortedStopsWithoutDuplicates() {
        assertEquals(Arrays.asList(0.0, 30.0, 40.0), gradient(Color.blue, Color.red, Color.green).getColorRange());

        // One stop fewer than colours: the last band is the single point 30.
        ColorGradient collapsed = new ColorGradient(Arrays.asList(0.0, 30.0), Arrays.asList(Color.blue, Color.red, Color.green));
        assertEquals(Arrays.asList(0.0, 30.0), collapsed.getColorRange());
    }

    @Test
    public void mainPrintsTwoTimings() {
        // System.out is restored in finally so later tests print normally even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            ColorGradient.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // \R matches any line break, so the split works whatever separator the platform prints.
        String[] lines = printed.toString().trim().split("\\R");
        assertEquals(2, lines.length);
        for (String line : lines) {
            assertTrue(line, line.matches("Time = \\d+\\.\\d+"));
        }
    }
}
