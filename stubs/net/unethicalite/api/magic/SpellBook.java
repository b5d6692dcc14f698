// Stand-in for the automation API's SpellBook: the spells the plug-in casts; one can be cast when
// the Client lists it as castable.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class SpellBook {
    public enum Standard {
        TELEPORT_TO_HOUSE,
        HIGH_LEVEL_ALCHEMY,
        BONES_TO_PEACHES;

        /**
         * Ignores level and runes; reads the Client's list.
         */
        public boolean canCast() {
            return Static.getClient().getCastableSpells().contains(this);
        }
    }
}
