// Stand-in for the game client's GameTick event, posted by the host as the tick count moves on.
package net.runelite.api.events;

public class GameTick {
}
