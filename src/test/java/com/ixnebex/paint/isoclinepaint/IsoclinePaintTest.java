/*
 * Fills a 20 by 10 image with IsoclinePaint over a 200 by 100 world. It checks that each pixel
 * shows the function at its world point, that null and invalid values come out as zero, and that
 * disposing a context shuts down its thread pool.
 */
package com.ixnebex.paint.isoclinepaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;

import org.junit.Test;

public class IsoclinePaintTest {

    /**
     * On the 20 by 10 image each pixel covers 10 world units in each direction.
     */
    private static final Rectangle2D.Double WORLD = new Rectangle2D.Double(0, 0, 200, 100);

    // The red channel shows the value from 0 to 255.
    private final ColorGradient redForValue = new ColorGradient(Arrays.asList(0.0, 255.0), Arrays.asList(Color.black, Color.red));

    /**
     * The fill covers the whole image, so every pixel is painted by the paint's context.
     */
    private static BufferedImage fill(IsoclinePaint paint) {
        BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(paint);
        g.fill(new Rectangle(0, 0, 20, 10));
        g.dispose();
        return image;
    }

    @Test
    public void eachPixelShowsTheFunctionAtItsWorldPoint() {
        // Value 10 + d at time 0 and 50 + d at time 200, so 10 + t / 5 + d between.
        LocalDateTime start = LocalDateTime.ofEpochSecond(0, 0, ZoneOffset.UTC);
        IsoclineFunction function = new IsoclineFunction(Arrays.asList(start, start.plusSeconds(200)), Arrays.asList(
                new double[][]{{0, 100}, {10, 110}},
                new double[][]{{0, 100}, {50, 150}}));

        BufferedImage image = fill(new IsoclinePaint(WORLD, function, redForValue));

        // Pixel (i, j) stands at time 10 i and, the device top being the world maximum, depth 100 - 10 j.
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 10; j++) {
                Color c = new Color(image.getRGB(i, j), true);
                // At time 10i the value is 10 + 2i + depth, and depth is 100 - 10j, giving 110 +
                // 2i - 10j. For example, pixel (5, 3) gives 90.
                assertEquals("pixel " + i + "," + j, 110 + 2 * i - 10 * j, c.getRed(), 1);
                assertEquals(255, c.getAlpha());
            }
        }
    }

    @Test
    public void nullAndInvalidValuesArePaintedAsZero() {
        // JUnit makes a new test instance per test, so changing the shared gradient here does not
        // reach the others. Blue is set so that a pixel painted undefined would be told apart from
        // black.
        redForValue.setUndefinedColor(Color.blue);
        // The left half of the world returns null and the right half negative infinity.
        BiFunction<Double, Double, Double> function = (x, y) -> x < 100 ? null : Double.NEGATIVE_INFINITY;

        BufferedImage image = fill(new IsoclinePaint(WORLD, function, redForValue));

        // Pixel 2 lies at time 20 (null) and pixel 17 at time 170 (negative infinity). Both show
        // black, the colour of 0, not the blue undefined colour.
        assertEquals(Color.black.getRGB(), image.getRGB(2, 5));
        assertEquals(Color.black.getRGB(), image.getRGB(17, 5));
    }

    @Test
    public void disposeEndsTheContextsThreadPool() {
        IsoclinePaint paint = new IsoclinePaint(WORLD, (x, y) -> x, redForValue);
        // Cast to the concrete context type so the test can reach its package-visible _threadPool.
        IsoclinePaintContext context = (IsoclinePaintContext) paint.createContext(null, new Rectangle(0, 0, 20, 10), null, null, null);
        // The context renders one raster before dispose, so it is shut down after real work.
        context.getRaster(0, 0, 20, 10);

        context.dispose();

        assertTrue(context._threadPool.isShutdown());
    }
}
