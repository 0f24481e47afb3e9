/*
 * Stand-in for the outside rma library's RMAConst, which no registry serves: only the member this
 * project calls, written from its callers.
 */
package rma.util;

public final class RMAConst {

    private RMAConst() {
    }

    /**
     * A value is valid when it is a finite number; negative infinity marks an invalid one.
     */
    public static boolean isValidValue(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }
}
