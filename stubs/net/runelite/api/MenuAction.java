// Stand-in for the game client's MenuAction: the menu opcodes the plug-in sends.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum MenuAction {
    WIDGET_TARGET_ON_WIDGET(32);

    private final int id;
}
