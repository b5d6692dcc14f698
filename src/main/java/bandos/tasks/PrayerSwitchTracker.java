/*
 * Keeps a per-tick schedule of protection prayers taken from NPC attack animations and projectile
 * spawns, each keyed by the absolute game tick five ticks after the event. The two event handlers
 * look up an AttackInfo and pass its prayer to schedulePrayer. prayerAt reads the schedule for a
 * tick relative to the current one.
 */
package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class PrayerSwitchTracker
{
	/**
	 * Offset added to the current tick count, so an event seen on tick 100 schedules its prayer
	 * for tick 105.
	 */
	private static final int tickDelay = 5;
	
	private final Client client;
	
	private final Map<Integer, Prayer> scheduledPrayers = new HashMap<Integer, Prayer>();
	
	public Prayer prayerAt(int ticksInFuture, boolean hasLiveTarget)
	{
		// When nothing is scheduled for that tick, falls back to missile protection if
		// hasLiveTarget is true, and to PROTECT_ITEM otherwise.
		return scheduledPrayers.getOrDefault(client.getTickCount() + ticksInFuture, hasLiveTarget ? Prayer.PROTECT_FROM_MISSILES : Prayer.PROTECT_ITEM);
	}
	
	@Subscribe
	public void onAnimationChanged(AnimationChanged event)
	{
		Actor actor = event.getActor();
		if (actor instanceof Player)
		{
			return;
		}
		AttackInfo info = AttackInfo.forNpc((NPC) actor);
		if (info == null)
		{
			return;
		}
		// The NPC's current animation must equal the one in its AttackInfo; any other animation of
		// a known NPC is ignored.
		if (actor.getAnimation() != info.getAnimationId())
		{
			return;
		}
		schedulePrayer(tickDelay, info.getPrayer());
	}
	
	@Subscribe
	public void onProjectileSpawned(ProjectileSpawned event)
	{
		AttackInfo info = AttackInfo.forProjectile(event.getProjectile());
		if (info == null)
		{
			return;
		}
		schedulePrayer(tickDelay, info.getPrayer());
	}	
	
	private void schedulePrayer(int ticksInFuture, Prayer prayer)
	{
		int tick = client.getTickCount() + ticksInFuture;
		if (scheduledPrayers.containsKey(tick) && scheduledPrayers.get(tick) == Prayer.PROTECT_FROM_MISSILES)
		{
			// an already scheduled missile protection is kept
			return;
		}
		// Otherwise a later event for the same tick replaces the earlier prayer.
		scheduledPrayers.put(tick, prayer);
	}
	
	@Inject
	public PrayerSwitchTracker(Client client)
	{
		this.client = client;
	}
	
}
