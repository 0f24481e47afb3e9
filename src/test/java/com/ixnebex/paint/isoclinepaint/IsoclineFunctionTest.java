package com.ixnebex.paint.isoclinepaint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;

import org.junit.Test;

public class IsoclineFunctionTest {

    private static final LocalDateTime T0 = LocalDateTime.of(2020, 1, 1, 0, 0);
    private static final LocalDateTime T1 = T0.plusHours(1);
    private static final double S0 = T0.toEpochSecond(ZoneOffset.UTC);

    // The later profile is given deepest first.
    private final IsoclineFunction function = new IsoclineFunction(Arrays.asList(T0, T1), Arrays.asList(
            new double[][]{{0, 10, 20, 30}, {4, 8, 12, 0}},
            new double[][]{{30, 20, 10, 0}, {1, Double.NEGATIVE_INFINITY, 12, 8}}));

    @Test
    public void blendsTheTwoProfilesAroundTheTime() {
        // A quarter of the way from T0 to T1, halfway from depth 0 to 10: 6 and 10 blend to 7.
        assertEquals(7.0, function.compute(S0 + 900, 5.0), 1e-6);
        assertEquals(10.0, function.compute(S0, 15.0), 1e-6);

        // Depth 5 is a sample of the later profile only; the earlier one still blends 10 and 20.
        IsoclineFunction unevenProfiles = new IsoclineFunction(Arrays.asList(T0, T1), Arrays.asList(
                new double[][]{{0, 10}, {10, 20}}, new double[][]{{0, 5, 10}, {10, 15, 20}}));
        assertEquals(15.0, unevenProfiles.compute(S0 + 1800, 5.0), 1e-6);
    }

    @Test
    public void noDataIsZero() {
        assertEquals(0.0, function.compute(S0 - 1, 5.0), 0);
        assertEquals(0.0, function.compute(S0 + 3601, 5.0), 0);
        assertEquals(0.0, function.compute(S0, -1.0), 0);
        assertEquals(0.0, function.compute(S0, 31.0), 0);
        // A negative-infinity corner, then a zero corner.
        assertEquals(0.0, function.compute(S0 + 900, 15.0), 0);
        assertEquals(0.0, function.compute(S0, 25.0), 0);
    }

    @Test
    public void timeSeriesMarksNoDataAsNegativeInfinity() {
        Object[][] series = function.getTimeSeries(15);

        assertArrayEquals(new Object[]{T0, T1}, series[0]);
        assertArrayEquals(new Object[]{10.0, Double.NEGATIVE_INFINITY}, series[1]);
    }

    @Test
    public void floorAndCeilFunctionsGiveTheProfilesAroundADate() {
        double[][] earlier = function.floorFunction(T0.plusMinutes(15));
        double[][] later = function.ceilFunction(T0.plusMinutes(15));

        assertArrayEquals(new double[]{0, 10, 20, 30}, earlier[0], 0);
        assertArrayEquals(new double[]{4, 8, 12, 0}, earlier[1], 0);
        assertArrayEquals(new double[]{0, 10, 20, 30}, later[0], 0);
        assertArrayEquals(new double[]{8, 12, Double.NEGATIVE_INFINITY, 1}, later[1], 0);
        assertArrayEquals(later[1], function.floorFunction(T1)[1], 0);
        assertNull(function.floorFunction(T0.minusDays(1)));
        assertNull(function.ceilFunction(T1.plusDays(1)));
    }

    @Test
    public void elevationViewReadsTheDepthBelowTheSurface() {
        // The surface rises from 100 at T0 to 104 at T1, so it stands at 101 a quarter of the way.
        DoubleArrayFunction surface = new DoubleArrayFunction(new double[][]{{S0, S0 + 3600}, {100, 104}});
        DepthToElevationFunction elevationView = new DepthToElevationFunction(surface, function);

        assertEquals(7.0, elevationView.compute(S0 + 900, 96.0), 1e-6);
    }
}
