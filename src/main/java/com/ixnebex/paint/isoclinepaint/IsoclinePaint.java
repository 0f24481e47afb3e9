/*
 * A java.awt.Paint that colors pixels by evaluating a two-argument function over a world rectangle
 * and passing each result through a color gradient. Every createContext call builds a new
 * IsoclinePaintContext from the device bounds alone; the color model, user bounds, transform and
 * hints are ignored. Transparency is reported as translucent.
 */
package com.ixnebex.paint.isoclinepaint;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public class IsoclinePaint implements Paint{

    int _transparency = Transparency.TRANSLUCENT;
    private final Rectangle2D.Double _worldBounds;
    private final Gradient<Double, Color> _cc;
    private final BiFunction<Double,Double,Double> _function;
    
    
    public IsoclinePaint(Rectangle2D.Double worldBounds, BiFunction<Double,Double,Double> f, Gradient<Double, Color> cc) {
        this._worldBounds = worldBounds;
        this._function = f;
        this._cc = cc;
    }
    
    
    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        return new IsoclinePaintContext(deviceBounds, _worldBounds, _function, _cc);

    }

    @Override
    public int getTransparency() {
        return _transparency;
    }

}
