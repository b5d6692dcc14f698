// Stand-in for the game client's WidgetInfo: the interface pieces the plug-in names.
package net.runelite.api.widgets;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum WidgetInfo {
    INVENTORY(149, 0),
    PRAYER_PROTECT_ITEM(541, 13),
    PRAYER_PROTECT_FROM_MAGIC(541, 21),
    PRAYER_PROTECT_FROM_MISSILES(541, 22),
    PRAYER_PROTECT_FROM_MELEE(541, 23),
    PRAYER_EAGLE_EYE(541, 31),
    PRAYER_RIGOUR(541, 35);

    private final int groupId;
    private final int childId;

    public int getId() {
        return groupId << 16 | childId;
    }
}
