/*
 * Stand-in for the outside rma library's RmaMath, which no registry serves: only the member this
 * project calls, written from its callers.
 */
package rma.lang;

public final class RmaMath {

    private RmaMath() {
    }

    /**
     * The y on the straight line through (x1, y1) and (x2, y2) at x.
     */
    public static double linearInterpolate(double x1, double y1, double x2, double y2, double x) {
        return y1 + (x - x1) * (y2 - y1) / (x2 - x1);
    }
}
