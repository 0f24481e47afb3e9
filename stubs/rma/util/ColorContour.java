/*
 * Stand-in for the outside rma library's ColorContour, which no registry serves: only the member
 * this project calls, written from its callers.
 */
package rma.util;

import java.awt.Color;

public interface ColorContour {

    Color getColor(double value);
}
