/*
 * Walks the player back to the route's home tile once the boss room holds no live or idle target.
 * Each check returns false early, so a walk is only started while the player is standing still and
 * off that tile.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDescriptor;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDescriptor(
   name = "Moving to starting tile"
)
public class MoveToStartTileTask extends Task {
   private final PatrolRoute route;
   private final NpcTracker state;

   @Inject
   public MoveToStartTileTask(NpcTracker state, PatrolRoute route) {
      this.state = state;
      this.route = route;
   }

   public boolean run() {
      if (!this.state.isInBossRoom()) {
         return false;
      }

      NpcState npc = this.state.getTarget();
      // A target that is alive or idle keeps the player in place.
      if (npc != null && npc.isAliveOrIdle()) {
         return false;
      }

      if (this.state.hasLiveTarget()) {
         return false;
      }

      // A nearby live minion only blocks the walk while more than 12 ticks remain; at 12 or fewer
      // the player walks home anyway.
      if (this.state.hasLiveMinionNearby() && this.state.getTicksRemaining() > 12) {
         return false;
      }

      Player local = Players.getLocal();
      // Waiting until the player stops keeps a new walk from being issued on each tick of an
      // earlier one.
      if (local.isMoving()) {
         return false;
      }

      WorldPoint home = this.route.getHomeWorldPoint();
      // Being exactly on the home tile means there is nothing to do.
      if (local.getWorldLocation().equals(home)) {
         return false;
      }

      Movement.walkTo(home);
      return true;
   }
}
