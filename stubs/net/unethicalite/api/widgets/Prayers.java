// Stand-in for the automation API's Prayers: which prayers the Client has on.
package net.unethicalite.api.widgets;

import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers {
    public static boolean isEnabled(Prayer prayer) {
        return Static.getClient().getActivePrayers().contains(prayer);
    }
}
