package bandos.tasks;

import lombok.Getter;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;

// The attacks of the boss (NPC 2215) and its minions, by the animation or projectile that shows
// them, with the prayer that protects from each
public enum AttackInfo {
    BOSS_MELEE(2215, 7018, -1, Prayer.PROTECT_FROM_MELEE),
    BOSS_RANGED(2215, -1, 1200, Prayer.PROTECT_FROM_MISSILES),
    STRONGSTACK_MELEE(2216, 6154, -1, Prayer.PROTECT_FROM_MELEE),
    STEELWILL_MAGIC(2217, -1, 1203, Prayer.PROTECT_FROM_MAGIC),
    GRIMSPIKE_RANGED(2218, -1, 1206, Prayer.PROTECT_FROM_MISSILES);

    private final int npcId;
    @Getter
    private final int animationId;
    private final int projectileId;
    @Getter
    private final Prayer prayer;

    AttackInfo(int npcId, int animationId, int projectileId, Prayer prayer) {
        this.npcId = npcId;
        this.animationId = animationId;
        this.projectileId = projectileId;
        this.prayer = prayer;
    }

    // The attack this NPC makes by animation, or null
    public static AttackInfo forNpc(NPC npc) {
        for (AttackInfo info : values()) {
            if (info.npcId == npc.getId() && info.animationId != -1) {
                return info;
            }
        }
        return null;
    }

    // The attack this projectile carries, or null
    public static AttackInfo forProjectile(Projectile projectile) {
        for (AttackInfo info : values()) {
            if (info.projectileId == projectile.getId()) {
                return info;
            }
        }
        return null;
    }
}
