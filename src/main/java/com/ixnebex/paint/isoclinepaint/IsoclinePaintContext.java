/*
 * Renders the paint one tile at a time. getRaster maps each pixel of the requested region linearly
 * from device bounds to world bounds, submits one task per pixel to the context's thread pool, and
 * writes each finished color into a raster that is reused between calls. Each task evaluates the
 * function, replaces a null or invalid result with 0, and converts the value to a color through
 * the gradient. dispose shuts the pool down, after which no further tiles can be computed.
 */
package com.ixnebex.paint.isoclinepaint;

import java.awt.Color;
import java.awt.PaintContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import rma.lang.RmaMath;
import rma.util.RMAConst;

public class IsoclinePaintContext implements PaintContext{

    private final Rectangle2D _deviceBounds;
    private final Rectangle2D.Double _worldBounds;
    
    private final BiFunction<Double, Double, Double> _function;
    private final Gradient<Double, Color> _cc;

    ExecutorService _threadPool;

    IsoclinePaintContext(Rectangle2D deviceBounds, Rectangle2D.Double worldBounds, BiFunction<Double, Double, Double> function, Gradient<Double, Color> cc) {
        this._deviceBounds = deviceBounds;
        this._worldBounds = worldBounds;
        this._function = function;
        this._cc = cc;

        // Each context owns a pool of 1000 threads, created even if no tile is ever requested.
        this._threadPool = Executors.newFixedThreadPool(1000);
    }

    @Override
    public void dispose() {
        // Lets running tasks finish but rejects any new submissions.
        _threadPool.shutdown();
    }

    @Override
    public ColorModel getColorModel() {
        return ColorModel.getRGBdefault();
    }

    /**
     * A single buffer is reused for every pixel; only the thread calling getRaster touches it, and
     * the tasks do not.
     */
    float[] colorComp = new float[]{0, 0, 0, 1};
    /**
     * The raster is kept across calls and replaced only when a request is wider or taller, so the
     * returned raster can be larger than w by h.
     */
    WritableRaster tileRaster = null;

    @Override
    public Raster getRaster(int x, int y, int w, int h) {
        if(tileRaster == null || tileRaster.getWidth() < w || tileRaster.getHeight() < h)
            tileRaster = getColorModel().createCompatibleWritableRaster(w, h);
        // The region is cleared first, so a pixel whose task fails is transparent, not stale.
        tileRaster.setPixels(0, 0, w, h, new int[w * h * 4]);
        
        List<Future<Result>> futureList = new ArrayList<>();

        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                // i and j are relative to the tile; adding x and y gives the device position that
                // is mapped.
                int xloc = i + x;
                int yloc = j + y;
               
                // Example: mapping device x 0..100 onto world x 0..1000 sends device 50 to world
                // 500.
                double wxloc = RmaMath.linearInterpolate(_deviceBounds.getMinX(),_worldBounds.getMinX(),
                        _deviceBounds.getMaxX(),_worldBounds.getMaxX(), xloc);
                
                // The y mapping is reversed: the top device edge maps to world maxY, so world y
                // grows upward on screen.
                double wyloc = RmaMath.linearInterpolate(_deviceBounds.getMinY(), _worldBounds.getMaxY(),
                        _deviceBounds.getMaxY(), _worldBounds.getMinY(), yloc);
                

                futureList.add(_threadPool.submit(new ComputeCallable(i, j, wxloc, wyloc, _function, _cc)));

            }
        }

        // Results are read in submission order. A failed task is logged and its pixel stays
        // transparent; an interrupt is logged and kept, and the rest of the tile stays transparent.
        for (Future<Result> future : futureList) {
            Result r = null;
            try {
                r = future.get();
            } catch (InterruptedException ex) {
                Logger.getLogger(IsoclinePaintContext.class.getName()).log(Level.SEVERE, null, ex);
                Thread.currentThread().interrupt();
                break;
            } catch (ExecutionException ex) {
                Logger.getLogger(IsoclinePaintContext.class.getName()).log(Level.SEVERE, null, ex);
            }
            if(r == null) continue;
            // Components, including alpha, are written as 0 to 255 values to match the default RGB
            // color model.
            colorComp[0] = r.c.getRed();
            colorComp[1] = r.c.getGreen();
            colorComp[2] = r.c.getBlue();
            colorComp[3] = r.c.getAlpha();
            tileRaster.setPixel(r.i, r.j, colorComp);
        }

        return tileRaster;

    }
    
    /**
     * Carries a task's tile-relative pixel position and its computed color back to getRaster.
     */
    private class Result{
        int i=0;
        int j=0;
        Color c;
    }

    private class ComputeCallable implements Callable<Result> {

        private final int _rasterlocy;
        private final int _rasterlocx;
        private final double _wxloc;
        private final double _wyloc;
        BiFunction<Double, Double, Double> _function;
        Gradient<Double, Color> _cc;

        public ComputeCallable(int rasterlocx, int rasterlocy, double wxloc, double wyloc, BiFunction<Double, Double, Double> f, Gradient<Double, Color> cc) {
            this._rasterlocx = rasterlocx;
            this._rasterlocy = rasterlocy;
            this._wxloc = wxloc;
            this._wyloc = wyloc;
            this._function = f;
            this._cc = cc;
        }

        @Override
        public Result call() throws Exception {
            Double compute = _function.compute(_wxloc, _wyloc);
            // Null or invalid results become 0, so the gradient always receives a number.
            compute = compute != null && RMAConst.isValidValue(compute) ? compute : 0;
            Result r = new Result();
            r.i = _rasterlocx;
            r.j = _rasterlocy;
            r.c = _cc.compute(compute);
             
            return r;
        }
    }
}
