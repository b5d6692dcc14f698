// Stand-in for the automation API's Magic: a cast is recorded on the Client.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic {
    public static void cast(SpellBook.Standard spell) {
        Static.getClient().record("cast " + spell);
    }
}
