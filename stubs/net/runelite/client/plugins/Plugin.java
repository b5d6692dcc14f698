// Stand-in for the client's Plugin: a Guice module (for its @Provides methods) that the host
// starts.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

/**
 * Has no shutDown, unlike RuneLite's Plugin.
 */
public abstract class Plugin implements Module {
    @Override
    public void configure(Binder binder) {
    }

    protected void startUp() throws Exception {
    }
}
