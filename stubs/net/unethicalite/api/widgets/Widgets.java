// Stand-in for the automation API's Widgets: the Client's widgets, by group and child.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.client.Static;

public class Widgets {
    public static Widget get(int group, int child) {
        return Static.getClient().getWidgets().get(group << 16 | child);
    }

    public static Widget get(WidgetInfo info) {
        return Static.getClient().getWidgets().get(info.getId());
    }
}
