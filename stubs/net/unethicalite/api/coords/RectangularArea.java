// Stand-in for the automation API's RectangularArea: an area's bounds.
package net.unethicalite.api.coords;

import lombok.Value;

@Value
public class RectangularArea {
    int minX;
    int minY;
    int maxX;
    int maxY;
}
