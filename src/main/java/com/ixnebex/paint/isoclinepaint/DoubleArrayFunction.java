/*
 * A piecewise linear function over sorted sample points, held in a TreeMap from x to y.
 */
package com.ixnebex.paint.isoclinepaint;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import rma.util.RMAConst;

public class DoubleArrayFunction implements Function<Double,Double>{

    NavigableMap<Double, Double> functionMap = new TreeMap<>();
    
    /**
     * Row 0 holds the x values and row 1 the matching y values; a repeated x keeps its last y.
     */
    public DoubleArrayFunction(double[][] function) {

        for(int j = 0; j < function[0].length; j++)
            functionMap.put(function[0][j], function[1][j]);
    }
    
    @Override
    public Double compute(Double x) {
        // An input beyond either end takes the y of the nearest end, and an exact sample x returns
        // its own y.
        Map.Entry<Double, Double> ceilingEntry = functionMap.ceilingEntry(x);
        Map.Entry<Double, Double> floorEntry = functionMap.floorEntry(x);
        
        if(ceilingEntry == null)
            return floorEntry.getValue();
        if(floorEntry == null)
            return ceilingEntry.getValue();
        if(ceilingEntry.equals(floorEntry))
            return ceilingEntry.getValue();
        

        final double x1 = floorEntry.getKey();
        final double x2 = ceilingEntry.getKey();
        
        final double y1 = floorEntry.getValue();
        final double y2 = ceilingEntry.getValue();
        
        if(RMAConst.isValidValue(x1) && 
           RMAConst.isValidValue(x2) &&
           RMAConst.isValidValue(y1) &&
           RMAConst.isValidValue(y2)){
        
            // Example: samples (0,10) and (10,20) at x 5 give 5*10/10 + 10 = 15.
            return (x - x1) * (y2 - y1) / (x2 - x1) + y1;
        }
        // If RMAConst.isValidValue rejects any bracketing coordinate, the result is negative
        // infinity.
        return Double.NEGATIVE_INFINITY;
    }
        
    
}
