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
	private static final int tickDelay = 5;
	
	private final Client client;
	
	private final Map<Integer, Prayer> scheduledPrayers = new HashMap<Integer, Prayer>();
	
	public Prayer prayerAt(int ticksInFuture, boolean isRanged)
	{
		return scheduledPrayers.getOrDefault(client.getTickCount() + ticksInFuture, isRanged ? Prayer.PROTECT_FROM_MISSILES : Prayer.PROTECT_ITEM);
	}
	
	@Subscribe
	public void onAnimationChanged(AnimationChanged n)
	{
		Actor a = n.getActor();
		if (a instanceof Player)
		{
			return;
		}
		AttackInfo info = AttackInfo.forNpc((NPC) a);
		if (info == null)
		{
			return;
		}
		if (a.getAnimation() != info.getAnimationId())
		{
			return;
		}
		schedulePrayer(tickDelay, info.getPrayer());
	}
	
	@Subscribe
	public void onProjectileSpawned(ProjectileSpawned o)
	{
		AttackInfo info = AttackInfo.forProjectile(o.getProjectile());
		if (info == null)
		{
			return;
		}
		schedulePrayer(tickDelay, info.getPrayer());
	}	
	
	private void schedulePrayer(int ticksInFuture, Prayer p)
	{
		int ticksLater = client.getTickCount() + ticksInFuture;
		if (scheduledPrayers.containsKey(ticksLater) && scheduledPrayers.get(ticksLater) == Prayer.PROTECT_FROM_MISSILES)
		{
			// an already scheduled missile protection is kept
			return;
		}
		scheduledPrayers.put(client.getTickCount() + ticksInFuture, p);
	}
	
	@Inject
	public PrayerSwitchTracker(Client c)
	{
		client = c;
	}
	
}
