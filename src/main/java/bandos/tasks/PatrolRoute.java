/*
 * Holds a fixed circular route of tiles in one region on plane 2, each with an enabled flag, plus
 * separate start and home tiles. All of this is static and is filled once by the static block, so
 * every instance shares it. resolveLocal turns each region point into a world point in the current
 * instance, and the other methods use it to find where the player stands, which point comes next,
 * or which point is nearest.
 */
package bandos.tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class PatrolRoute
{
	public static final int PLANE_OFFSET = 37399;
	public static final int REGION_ID = 11347;
	private static final RegionPoint start = new RegionPoint(59, 50, 2, getRegionId());
	private static final RegionPoint home = new RegionPoint(57, 57, 2, getRegionId());
	/**
	 * Lookups use the same instances stored in points, so get always finds the stored entry.
	 */
	private static final HashMap<RegionPoint, Boolean> flags = new HashMap<>();
	private static final List<RegionPoint> points = new ArrayList<>();
	/**
	 * The order of these calls is the route order; the last point wraps back to the first, and
	 * only (49, 39) is enabled.
	 */
	static
	{
		addPoint(51, 54, false);
		addPoint(55, 48, false);
		addPoint(57, 44, false);
		addPoint(51, 48, false);
		addPoint(54, 42, false);
		addPoint(49, 39, true);
		addPoint(57, 47, false);
		addPoint(57, 52, false);
		addPoint(57, 56, false);
	}

	public WorldPoint getNearestWorldPoint()
	{
		WorldPoint localPos = Players.getLocal().getWorldLocation();

		WorldPoint best = null;

		for (RegionPoint rp : points)
		{

			WorldPoint wp = resolveLocal(rp);
			if (wp == null)
				continue;

			if (best == null ||
					wp.distanceTo2DHypotenuse(localPos) <
							best.distanceTo2DHypotenuse(localPos))
			{
				best = wp;
			}
		}

		return best;
	}

	public WorldPoint getHomeWorldPoint()
	{
		return resolveLocal(home);
	}

	/**
	 * Needs an exact tile match; route points are checked before home, and the result is null when
	 * the player stands on neither.
	 */
	public RegionPoint getCurrentPoint()
	{
		WorldPoint currentPos = Players.getLocal().getWorldLocation();

		for (RegionPoint pp: points) {
			if (currentPos.equals(resolveLocal(pp))) { return pp; }
		}
		if (currentPos.equals(resolveLocal(home))) {return home;}

		return null;
	}

	/**
	 * From home the route starts at index 0; from the last point (index 8), (8 + 1) % 9 gives 0,
	 * so it wraps to (51, 54); off the route it returns null.
	 */
	public RegionPoint getNextPoint()
	{
		if (isAtHome()) {
			return points.get(0);
		}

		RegionPoint current = getCurrentPoint();
		int i = points.indexOf(current);
		if (i == -1) {
			return null;
		}
		int nextIndex = (i+ 1) % points.size();
		return points.get(nextIndex);
	}

	public RegionPoint getNextAfter(RegionPoint current)
	{
		int i = points.indexOf(current);
		if (i == -1) {
			return null;
		}
		int nextIndex = (i + 1) % points.size();
		return points.get(nextIndex);
	}

	public static boolean isAtHome() {
		return Players.getLocal().getWorldLocation().equals(resolveLocal(home));
	}

	public static int getRegionId() {
		return REGION_ID;
	}

	/**
	 * Of the instance copies of the tile, only those on the client's current plane are kept, and
	 * the one closest to the local player wins; null if none remain.
	 */
	public static WorldPoint resolveLocal(RegionPoint rp)
	{
		Client client = Static.getClient();
		Collection<WorldPoint> candidates = WorldPoint.toLocalInstance(client, rp.toWorld());

		return candidates.stream()
				.filter(wp -> wp.getPlane() == client.getPlane())
				.min(Comparator.comparingInt(wp ->
						wp.distanceTo(Players.getLocal())
				))
				.orElse(null);
	}

	private static void addPoint(int x, int y, boolean enabled) {
		RegionPoint rp = new RegionPoint(x, y, 2, getRegionId());
		points.add(rp);
		flags.put(rp, enabled);
	}

	public boolean isCurrentEnabled()
	{
		RegionPoint current = getCurrentPoint();

		// Route points other than home use their configured flag
		if (current != null && current != home)
			return flags.get(current);

		// Home and positions off the route both count as not enabled.
		return false;
	}

	public WorldPoint getStartWorldPoint() {
		return resolveLocal(start);
	}

	public WorldPoint getFirstWorldPoint() {
		return resolveLocal(points.get(0));
	}

}
