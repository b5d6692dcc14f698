/*
 * Each constant holds, as an array, the prayers to keep on; here each holds one Prayer.
 */
package gg.squire.bandos;

import lombok.Getter;
import net.runelite.api.Prayer;

@Getter
public enum RangePrayer {
    EAGLE_EYE(Prayer.EAGLE_EYE),
    RIGOUR(Prayer.RIGOUR);

    private final Prayer[] prayers;

    RangePrayer(Prayer... prayers) {
        this.prayers = prayers;
    }
}
