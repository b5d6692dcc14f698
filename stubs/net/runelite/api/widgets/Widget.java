// Stand-in for the game client's Widget: a piece of the interface with its text.
package net.runelite.api.widgets;

import lombok.Value;

/**
 * A plain value here, unlike RuneLite's Widget interface.
 */
@Value
public class Widget {
    int id;
    String text;
}
