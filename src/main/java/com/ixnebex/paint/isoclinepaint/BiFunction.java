package com.ixnebex.paint.isoclinepaint;

/**
 * A function of two arguments, such as a value at a time and a depth.
 */
public interface BiFunction<X, Y, Z> {

    Z compute(X x, Y y);
}
