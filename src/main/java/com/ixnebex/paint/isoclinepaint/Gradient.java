package com.ixnebex.paint.isoclinepaint;

/**
 * Maps an input value to an output, such as a field value to the colour that paints it.
 */
public interface Gradient<I, O> {

    O compute(I input);
}
