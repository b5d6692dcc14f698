// Stand-in for the automation API's WidgetPackets: a widget's click is recorded; on a prayer's
// widget it toggles that prayer.
package net.unethicalite.api.packets;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class WidgetPackets {
    public static void widgetFirstOption(Widget widget) {
        Client client = Static.getClient();
        for (Prayer prayer : Prayer.values()) {
            if (prayer.getWidgetInfo().getId() == widget.getId()) {
                if (!client.getActivePrayers().remove(prayer)) {
                    client.getActivePrayers().add(prayer);
                }
                client.record("click prayer " + prayer);
                return;
            }
        }
        client.record("click widget " + widget.getId());
    }
}
