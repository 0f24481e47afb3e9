package com.ixnebex.paint.isoclinepaint;

/**
 * A function of one argument, such as the surface elevation at a time.
 */
public interface Function<X, Y> {

    Y compute(X x);
}
