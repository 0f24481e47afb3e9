/*
 * Draws grid lines: values strictly within 0.025 of any grid line value are black, and all other
 * values are fully transparent.
 */
package com.ixnebex.paint.isoclinepaint;

import com.google.common.collect.Range;
import com.google.common.collect.RangeSet;
import com.google.common.collect.TreeRangeSet;

import java.awt.Color;

public class GridLineColorGradient implements Gradient<Double,Color>{

    
    RangeSet rangeSet = TreeRangeSet.create();
        
    public GridLineColorGradient(double[] gridLineValues) {
        
        for (double gridLineValue : gridLineValues) {
            // Open ranges exclude their ends, so a value exactly 0.025 away stays transparent;
            // overlapping ranges merge in the TreeRangeSet.
            rangeSet.add(Range.open(gridLineValue - .025, gridLineValue+.025));
        }
        
    }

    private final static Color Transparent = new Color(0,0,0,0);
    
    @Override
    public Color compute(Double input) {
        if(!rangeSet.contains(input))
            return Transparent;
        
        return Color.BLACK;
    }
}
