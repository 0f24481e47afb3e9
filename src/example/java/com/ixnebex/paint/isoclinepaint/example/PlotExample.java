/*
 * Paints a reservoir's water temperature against time and elevation, then writes it as a PNG.
 * Temperature profiles by depth at three dates go into an IsoclineFunction. A surface-elevation
 * curve then turns depth into elevation, so each point of the plot reads the temperature at that
 * elevation. The same 600 by 300 area is filled twice on one Graphics2D: first with a colour
 * gradient, then with isolines over it. The order matters, since the second fill is transparent
 * away from the lines.
 */
package com.ixnebex.paint.isoclinepaint.example;

import com.ixnebex.paint.isoclinepaint.ColorGradient;
import com.ixnebex.paint.isoclinepaint.DepthToElevationFunction;
import com.ixnebex.paint.isoclinepaint.DoubleArrayFunction;
import com.ixnebex.paint.isoclinepaint.GridLineColorGradient;
import com.ixnebex.paint.isoclinepaint.IsoclineFunction;
import com.ixnebex.paint.isoclinepaint.IsoclinePaint;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Draws a reservoir's water temperature over a season against elevation, with isolines on top,
 * and writes it as a PNG to the path given as the only argument.
 */
public class PlotExample {

    public static void main(String[] args) throws IOException {
        List<LocalDateTime> dates = Arrays.asList(
                LocalDateTime.of(2023, 4, 1, 0, 0),
                LocalDateTime.of(2023, 7, 1, 0, 0),
                LocalDateTime.of(2023, 10, 1, 0, 0));
        double[] depths = {0, 5, 10, 20, 30, 40};
        IsoclineFunction temperatureAtDepth = new IsoclineFunction(dates, Arrays.asList(
                new double[][]{depths, {12, 11, 9, 7, 6, 6}},
                new double[][]{depths, {24, 22, 16, 10, 7, 6}},
                new double[][]{depths, {16, 16, 15, 11, 8, 7}}));

        // Times on the x axis are epoch seconds in UTC, the same scale the profile function reads
        // its dates on, so the surface curve and the world bounds must use it too.
        double start = dates.get(0).toEpochSecond(ZoneOffset.UTC);
        double middle = dates.get(1).toEpochSecond(ZoneOffset.UTC);
        double end = dates.get(2).toEpochSecond(ZoneOffset.UTC);
        // Row 0 holds times and row 1 surface elevations; between them the value is interpolated,
        // for example midway from April to July gives 299.
        DoubleArrayFunction surfaceElevation = new DoubleArrayFunction(new double[][]{{start, middle, end}, {300, 298, 294}});
        // A plot point at elevation e reads the profile at depth surface minus e. At the July date
        // the surface is 298, so elevation 278 is depth 20 and temperature 10.
        DepthToElevationFunction temperatureAtElevation = new DepthToElevationFunction(surfaceElevation, temperatureAtDepth);

        ColorGradient temperatureColors = new ColorGradient(Arrays.asList(4.0, 8.0, 12.0, 16.0, 20.0, 24.0),
                Arrays.asList(Color.blue, Color.cyan, Color.green, Color.yellow, Color.orange, Color.red));
        // Without this, points with no data would come out black. Above the surface the depth is
        // negative and the profile gives 0, which lies below the lowest stop 4.
        temperatureColors.setUndefinedColor(Color.white);
        GridLineColorGradient isolines = new GridLineColorGradient(new double[]{8, 12, 16, 20});

        // The y range runs from 250 to 305. It reaches past the 300 surface at the top and below
        // the deepest sample (300 - 40 = 260 at the start), so both edges show the undefined
        // colour.
        Rectangle2D.Double worldBounds = new Rectangle2D.Double(start, 250, end - start, 55);
        Rectangle plotArea = new Rectangle(0, 0, 600, 300);
        BufferedImage image = new BufferedImage(plotArea.width, plotArea.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // The device top maps to the world maximum, so higher elevations are drawn higher.
        g.setPaint(new IsoclinePaint(worldBounds, temperatureAtElevation, temperatureColors));
        g.fill(plotArea);
        g.setPaint(new IsoclinePaint(worldBounds, temperatureAtElevation, isolines));
        g.fill(plotArea);
        g.dispose();

        // The output path must be given; with no arguments, args[0] throws.
        ImageIO.write(image, "png", new File(args[0]));
    }
}
