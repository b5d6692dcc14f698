/*
 * Maps the three minion ids, 2216 to 2218, to constants. of() scans them in declaration order and
 * returns null for any other id, such as the boss's 2215.
 */
package bandos.tasks;

import lombok.Getter;
import net.runelite.api.NPC;

@Getter
public enum BandosMinion {
    STRONGSACK(2216),
    STEELWILL(2217),
    GRIMSPIKE(2218);

    private final int npcId;

    BandosMinion(int npcId) {
        this.npcId = npcId;
    }

    // The minion this NPC is, or null
    public static BandosMinion of(NPC npc) {
        for (BandosMinion minion : values()) {
            if (minion.npcId == npc.getId()) {
                return minion;
            }
        }
        return null;
    }
}
