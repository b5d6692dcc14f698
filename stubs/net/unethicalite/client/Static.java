// Stand-in for the automation client's Static: where the plug-in's code reaches the Client.
package net.unethicalite.client;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;

public class Static {
    @Getter
    @Setter
    private static Client client;
}
