/*
 * Maps a numeric value to a color through piecewise two-color contours, one for each adjacent pair
 * of breakpoints. The constructor builds a closed Guava Range for each pair and stores it with a
 * TwoColorColorContour that spans the pair's colors and values. compute finds a range in the map
 * that contains the input and hands the value to that range's contour. compute2 samples compute
 * once into a lazily built table of 10000 colors across the first-to-last breakpoint span, then
 * interpolates between neighbouring samples. Null and the undefined value both yield the undefined
 * color, which defaults to black.
 */
package com.ixnebex.paint.isoclinepaint;

import com.google.common.collect.Range;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import rma.lang.RmaMath;
import rma.util.ColorContour;
import rma.util.TwoColorColorContour;

public class ColorGradient implements Gradient<Double, Color>{

    /**
     * The closed ranges share endpoints, so a breakpoint value lies in two ranges, and compute
     * uses whichever one HashMap iteration yields first.
     */
    Map<Range, ColorContour> colorContourMap;
    List<Double> colorRange;
    Color undefinedColor = Color.black;
    Double undefinedValue = Double.NEGATIVE_INFINITY;

    public ColorGradient(List<Double> colorRange, List<Color> colors) {
        this.colorRange = colorRange;
        colorContourMap = new HashMap<>();

        // Builds one contour per adjacent pair: five colors with breakpoints 0, 30, 40, 45, 50
        // give the ranges [0,30], [30,40], [40,45] and [45,50]. colorRange needs at least
        // colors.size()-1 entries; if it has exactly that many, the last range collapses to a
        // single point.
        for (int i = 0; i < colors.size() - 1; i++) {
            Color c0 = colors.get(i);
            Color c1 = i + 1 < colors.size() ? colors.get(i + 1) : c0;
            Double v0 = colorRange.get(i);
            Double v1 = i + 1 < colorRange.size()? colorRange.get(i + 1) : v0;
                
            Range<Double> r = Range.closed(v0, v1);
            TwoColorColorContour cc = new TwoColorColorContour();
            cc.setMaxColor(c1);
            cc.setMinColor(c0);
            cc.setMaxValue(v1);
            cc.setMinValue(v0);
            colorContourMap.put(r, cc);
        }
    }

    /**
     * Rebuilds the breakpoints from the range endpoints; the TreeSet sorts them and drops the
     * shared ones, so the example ranges give 0, 30, 40, 45, 50 again.
     */
    public List<Double> getColorRange() {
        TreeSet<Double> set = new TreeSet<>();

        Set<Range> keySet = colorContourMap.keySet();

        for (Range range : keySet) {
            set.add((Double) range.lowerEndpoint());
            set.add((Double) range.upperEndpoint());
        }

        final Double[] toArray = set.toArray(new Double[set.size()]);
        return Arrays.asList(toArray);
    }

    public void setUndefinedColor(Color undefinedColor) {
        Objects.requireNonNull(undefinedColor, "Cannont set a NULL undefined color in ColorGradient");
        this.undefinedColor = undefinedColor;
    }

    public void setUndefinedValue(Double undefinedValue) {
        Objects.requireNonNull(undefinedValue, "Cannont set a NULL undefined value in ColorGradient");
        this.undefinedValue = undefinedValue;
    }
    
    @Override
    public Color compute(Double input) {
        if(input == null || input.equals(undefinedValue) )
            return undefinedColor;
        
        // A value outside every range falls through to the undefined color.
        Set<Range> keySet = colorContourMap.keySet();
        for (Iterator<Range> iterator = keySet.iterator(); iterator.hasNext();) {
            Range next = iterator.next();
            if(next.contains(input)){
                return colorContourMap.get(next).getColor(input);
            }
        }
        
        return undefinedColor;
    }
    
    List<Color> interpGrad = null;
    public Color compute2(final Double input) {
        final List<Double> range = colorRange;
        double width = range.get(range.size() - 1) - range.get(0);
        final double s = range.get(0);

        // The table is built on the first call from the colorRange given at construction, and
        // later setUndefinedColor or setUndefinedValue calls do not rebuild it.
        if (interpGrad == null) {
            interpGrad = new ArrayList<>();
            for (int i = 0; i < 10000; i++) {
                // Sample i sits at s + i*width/10000, so for breakpoints 0..50 the step is 0.005
                // and the last sample is 49.995, not 50.
                double ival = s + i*(width/10000);
                interpGrad.add(compute(ival));
            }
        }

        if (input == null || input.equals(undefinedValue) ) {
            return undefinedColor;
        }

        // Example: with breakpoints 0..50, input 25 gives pct 0.5 and idx 4999.5, which is blended
        // halfway between samples 4999 and 5000.
        double pct = (input - s)/width;
        if(pct < 0 || pct > 1){
            return undefinedColor;
        }
        double idx = pct * (interpGrad.size()-1);
        double lIdx = Math.floor(idx);
        double hIdx = Math.ceil(idx);
        
        Color lc = interpGrad.get((int)lIdx);
        Color hc = interpGrad.get((int)hIdx);

        if(lIdx == hIdx) return lc;
        // Only red, green and blue are blended, so the returned color is opaque whatever the
        // samples' alpha.
        int r = (int) RmaMath.linearInterpolate(lIdx, lc.getRed(), hIdx, hc.getRed(), idx);
        int g = (int) RmaMath.linearInterpolate(lIdx, lc.getGreen(), hIdx, hc.getGreen(), idx);
        int b = (int) RmaMath.linearInterpolate(lIdx, lc.getBlue(), hIdx, hc.getBlue(), idx);
        
        return new Color(r,g,b);
    }

    /**
     * Times 5,000,000 calls to compute and then to compute2. The random inputs lie in [0, 4), so
     * all of them fall in the first range [0,30].
     */
    public static void main(String[] args) {
        List<Color> colors = Arrays.asList(Color.blue, Color.red, Color.green, Color.orange, Color.black);
        List<Double> range = Arrays.asList(0.0, 30.0, 40.0, 45.0, 50.0);

        ColorGradient cg = new ColorGradient(range, colors);

        double[] inputValues = new double[5000000];
        for (int i = 0; i < inputValues.length; i++) {
            inputValues[i] = Math.random()*(range.size()-1);
        }

        long t0 = System.currentTimeMillis();
        for (int i = 0; i < inputValues.length; i++) {
            cg.compute(inputValues[i]);
        }
        long t1 = System.currentTimeMillis();
        System.out.println("Time = " + (t1-t0)/1000.0);

        t0 = System.currentTimeMillis();
        for (int i = 0; i < inputValues.length; i++) {
            cg.compute2(inputValues[i]);
        }
        t1 = System.currentTimeMillis();
        System.out.println("Time = " + (t1-t0)/1000.0);
    
    
    }
}
