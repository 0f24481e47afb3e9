/*
 * Evaluates a depth-based function at an elevation: y is read as an elevation, turned into depth
 * below the surface elevation at x, and passed on together with x. Example: a surface of 100 and y
 * of 90 give a depth of 10.
 */
package com.ixnebex.paint.isoclinepaint;

public class DepthToElevationFunction implements BiFunction<Double, Double, Double> {

    private final BiFunction<Double, Double, Double> depthTemperatureFunction;

    private final Function<Double, Double> elevationFunction;

    public DepthToElevationFunction(Function<Double, Double> elevationFunction, BiFunction<Double, Double, Double> depthTemperatureFunction) {
        this.elevationFunction = elevationFunction;
        this.depthTemperatureFunction = depthTemperatureFunction;
    }

    @Override
    public Double compute(Double x, Double y) {
        final double elevation = elevationFunction.compute(x);
        double depth = elevation - y;
        return depthTemperatureFunction.compute(x, depth);
    }

}
