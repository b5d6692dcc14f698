// Stand-in for the game client's Projectile: an attack in flight, known by its id.
package net.runelite.api;

import lombok.Value;

@Value
public class Projectile {
    int id;
}
