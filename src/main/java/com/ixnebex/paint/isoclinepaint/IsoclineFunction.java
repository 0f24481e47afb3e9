/*
 * Interpolates a value over time and depth from a set of time-stamped depth profiles. The
 * constructor keys each profile by its date as UTC epoch seconds and stores its samples as a
 * sorted depth-to-value map. compute brackets the time between two profiles, interpolates each
 * profile at the depth, then blends the two results in time. A point outside the stored times or
 * depths, or one that touches a negative-infinity or zero sample, gives 0.0, which getTimeSeries
 * reports as negative infinity. floorFunction and ceilFunction return a single bracketing profile
 * as a two-row array.
 */
package com.ixnebex.paint.isoclinepaint;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

import javax.media.jai.InterpolationBilinear;

public class IsoclineFunction implements BiFunction<Double, Double, Double> {

    NavigableMap<Double, NavigableMap<Double, Double>> _gridFunctions = new TreeMap<>();

    /**
     * dates and functions are parallel lists read by index, and each array holds depths in row 0
     * and values in row 1. Sub-second parts of a date are dropped, and a repeated date replaces
     * the earlier profile.
     */
    public IsoclineFunction(List<LocalDateTime> dates, List<double[][]> functions) {
        for (int i = 0; i < dates.size(); i++) {
            LocalDateTime time = dates.get(i);
            double[][] function = functions.get(i);
            TreeMap<Double, Double> functionMap = new TreeMap<>();
            for (int j = 0; j < function[0].length; j++) {
                functionMap.put(function[0][j], function[1][j]);
            }
            _gridFunctions.put((double) time.toEpochSecond(ZoneOffset.UTC), functionMap);
        }
    }

    /**
     * Evaluates every stored time at the given depth, with the LocalDateTime in row 0 and the
     * value in row 1. Each time is an exact key, so compute uses that single profile.
     */
    public Object[][] getTimeSeries(double depth) {
        Object[][] timeSeries = new Object[2][_gridFunctions.size()];
        Set<Double> keySet = _gridFunctions.keySet();
        int idx = 0;
        for (Double time : keySet) {
            timeSeries[0][idx] = LocalDateTime.ofEpochSecond(time.longValue(), 0, ZoneOffset.UTC);
            double value = compute(time, depth);
            if (0 == value) {
                timeSeries[1][idx] = Double.NEGATIVE_INFINITY;
            } else {
                timeSeries[1][idx] = value;
            }
            idx++;
        }
        return timeSeries;
    }

    /**
     * Uses the profile at or after the date; the result is null when the date is past the last
     * profile.
     */
    public double[][] ceilFunction(LocalDateTime date) {
        Map.Entry<Double, NavigableMap<Double, Double>> ceilingEntry = _gridFunctions.ceilingEntry((double)date.toEpochSecond(ZoneOffset.UTC));
        return functionEntryToFunction(ceilingEntry);
    }
    
    /**
     * Uses the profile at or before the date; the result is null when the date precedes the first
     * profile.
     */
    public double[][] floorFunction(LocalDateTime date) {
        Map.Entry<Double, NavigableMap<Double, Double>> floorEntry = _gridFunctions.floorEntry((double) date.toEpochSecond(ZoneOffset.UTC));
        
        return functionEntryToFunction(floorEntry);
    }

    private double[][] functionEntryToFunction(Map.Entry<Double, NavigableMap<Double, Double>> entry){
        
                NavigableMap<Double, Double> value = null;
        if(entry != null){
            value = entry.getValue();
        }
        
        if(value == null)
            return null;
        
        Set<Map.Entry<Double, Double>> entrySet = value.entrySet();
        
        // The map's ascending key order puts row 0 in increasing depth.
        double[][] function = new double[2][entrySet.size()];
        Iterator<Map.Entry<Double, Double>> iterator = entrySet.iterator();
        int idx = 0;
        while(iterator.hasNext()){
            Map.Entry<Double, Double> next = iterator.next();
            function[0][idx] = next.getKey();
            function[1][idx] = next.getValue();
            idx++;
        }
        
        return function;
    }
    
    @Override
    public Double compute(Double x, Double y) {
        
        // Here x is a time in epoch seconds and y is a depth.
        Double floorTime = _gridFunctions.floorKey(x);
        Double ceilingTime = _gridFunctions.ceilingKey(x);

        if (floorTime == null) {
            return 0.0;
        }

        if (ceilingTime == null) {
            return 0.0;
        }

        NavigableMap<Double, Double> x0 = _gridFunctions.get(floorTime);
        NavigableMap<Double, Double> x1 = _gridFunctions.get(ceilingTime);

        Double y00 = x0.floorKey(y);
        Double y01 = x0.ceilingKey(y);

        if(y00 == null)
            return 0.0;
        
        if(y01 == null)
            return 0.0;
        
        Double z01 = x0.get(y01);
        Double z00 = x0.get(y00);
                
        Double y10 = x1.floorKey(y);
        Double y11 = x1.ceilingKey(y);

        if(y10 == null)
            return 0.0;
        
        if(y11 == null)
            return 0.0;
        
        Double z11 = x1.get(y11);
        Double z10 = x1.get(y10);

        InterpolationBilinear bilinearInterpolation = new InterpolationBilinear();

        // An exact time match puts the same profile on both sides, and xfrac 1 then returns that
        // profile's value unchanged.
        double xfrac = (floorTime - ceilingTime)==0 ? 1 : (x - floorTime) / Math.abs(ceilingTime - floorTime);
        // Each profile takes the fraction of its own y bracket: yfrac0 the earlier, yfrac the later.
        double yfrac0 = (y01 - y00) == 0 ? 1 : (y - y00) / Math.abs(y01 - y00);
        double yfrac = (y11 - y10) == 0 ? 1 : (y - y10) / Math.abs(y11 - y10);

        // Comparing floats with the double constant works because negative infinity keeps its
        // value when widened.
        if (z00.floatValue() == Double.NEGATIVE_INFINITY || 
            z10.floatValue() == Double.NEGATIVE_INFINITY || 
            z01.floatValue() == Double.NEGATIVE_INFINITY || 
            z11.floatValue() == Double.NEGATIVE_INFINITY) {
            return 0.0;
        }
        
        // Zero values are treated as no-data
        if (z00.floatValue() == 0.0f || z10.floatValue() == 0.0f || z01.floatValue() == 0.0f || z11.floatValue() == 0.0f) {
            return 0.0;
        }

        // Each profile is blended at y with its own fraction, then the later time is passed as the
        // horizontal neighbour for the blend in time. The blend is done in float precision.
        float z0 = z00.floatValue() + (z01.floatValue() - z00.floatValue()) * (float) yfrac0;
        float z1 = z10.floatValue() + (z11.floatValue() - z10.floatValue()) * (float) yfrac;
        // Both rows are equal, so the bilinear blend reduces to z0 + (z1 - z0)*xfrac and does not
        // depend on yfrac. Example: times 0 and 100 with x 25, and an earlier profile of 10 at
        // depth 0 and 20 at depth 10 with y 5, give z0 = 15; a later z1 of 25 then gives 15 +
        // 10*0.25 = 17.5.
        return (double) bilinearInterpolation.interpolate(z0, z1, z0, z1, (float) xfrac, (float) yfrac);
    }


    private class Cache {

        Double z11;
        Double z10;
        Double z01;
        Double z00;
    }
}
