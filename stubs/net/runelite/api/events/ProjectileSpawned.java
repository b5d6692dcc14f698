// Stand-in for the game client's ProjectileSpawned event, posted by the host on the EventBus.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Projectile;

@Value
public class ProjectileSpawned {
    Projectile projectile;
}
