/*
 * Stand-in for JAI's InterpolationBilinear, whose jar no registry serves: only the members this
 * project calls, written from its callers.
 */
package javax.media.jai;

public class InterpolationBilinear {

    /**
     * Blends four neighbouring samples: s01 is the horizontal neighbour of s00, s10 the vertical
     * one, and s11 the diagonal one; xfrac and yfrac run from 0 to 1.
     */
    public float interpolate(float s00, float s01, float s10, float s11, float xfrac, float yfrac) {
        return (1 - yfrac) * ((1 - xfrac) * s00 + xfrac * s01) + yfrac * ((1 - xfrac) * s10 + xfrac * s11);
    }
}
