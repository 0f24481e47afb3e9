/*
 * Checks DoubleArrayFunction's interpolation between samples, its flat extension past both ends,
 * and what an invalid sample does to its neighbours.
 */
package com.ixnebex.paint.isoclinepaint;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DoubleArrayFunctionTest {

    /**
     * Row 0 holds x and row 1 y. The sample at x = 20 is negative infinity.
     */
    private final DoubleArrayFunction function = new DoubleArrayFunction(new double[][]{
        {0, 10, 20, 30},
        {10, 20, Double.NEGATIVE_INFINITY, 5}});

    @Test
    public void interpolatesBetweenNeighbours() {
        // 4 is 0.4 of the way from 0 to 10, so 10 + 0.4 × 10 = 14.
        assertEquals(14.0, function.compute(4.0), 1e-9);
        assertEquals(20.0, function.compute(10.0), 1e-9);
    }

    @Test
    public void holdsTheEndValuesFlatOutside() {
        assertEquals(10.0, function.compute(-5.0), 1e-9);
        assertEquals(5.0, function.compute(35.0), 1e-9);
    }

    @Test
    public void anInvalidEndpointGivesNegativeInfinity() {
        // Both intervals touching x = 20 give negative infinity rather than a blend.
        assertEquals(Double.NEGATIVE_INFINITY, function.compute(15.0), 0);
        assertEquals(Double.NEGATIVE_INFINITY, function.compute(25.0), 0);
    }
}
