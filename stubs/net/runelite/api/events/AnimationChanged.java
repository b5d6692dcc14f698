// Stand-in for the game client's AnimationChanged event, posted by the host on the EventBus.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Actor;

@Value
public class AnimationChanged {
    Actor actor;
}
