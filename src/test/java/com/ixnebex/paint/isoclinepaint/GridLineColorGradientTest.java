/*
 * Checks that GridLineColorGradient paints black only very near a grid value and transparent
 * elsewhere.
 */
package com.ixnebex.paint.isoclinepaint;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

public class GridLineColorGradientTest {

    @Test
    public void blackNearAGridValueAndTransparentElsewhere() {
        GridLineColorGradient grid = new GridLineColorGradient(new double[]{0, 10});

        assertEquals(Color.BLACK, grid.compute(10.0));
        // The tolerance lies between 0.02 and 0.03 on either side, as 10.03 shows.
        assertEquals(Color.BLACK, grid.compute(10.02));
        assertEquals(Color.BLACK, grid.compute(-0.02));
        assertEquals(new Color(0, 0, 0, 0), grid.compute(10.03));
        assertEquals(new Color(0, 0, 0, 0), grid.compute(5.0));
    }
}
