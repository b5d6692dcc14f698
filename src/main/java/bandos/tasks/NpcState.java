/*
 * Wraps one NPC and classifies it by its dead state and by whether its animation equals
 * NO_ANIMATION.
 */
package bandos.tasks;

import net.runelite.api.NPC;

public class NpcState
{
	public static final int NO_ANIMATION = 7020;

	private final NPC npc;

	public NpcState(NPC npc)
	{
		this.npc = npc;
	}

	public NPC getNpc() { return npc;}

	public boolean isAliveOrIdle()
	{
		// A null NPC gives false here and in isAnimating; otherwise the two results are exact
		// opposites.
		return npc != null
				&& (npc.isDead() || npc.getAnimation() == NO_ANIMATION);
	}

	public boolean isAnimating()
	{
		return npc != null
				&& !npc.isDead()
				&& npc.getAnimation() != NO_ANIMATION;
	}
}
