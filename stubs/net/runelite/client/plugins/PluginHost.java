// Stand-in for the host program's part, written once for the example and the tests: an injector
// holding the stand-in Client, EventBus and ConfigManager; loading and starting a plug-in; and
// posting a GameTick each time the tick count moves on.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.client.Static;

@Getter
public class PluginHost {
    private final Client client = new Client();
    private final EventBus eventBus = new EventBus();
    private final ConfigManager configManager = new ConfigManager();
    private Injector injector;

    public PluginHost() {
        Static.setClient(client);
    }

    public <T extends Plugin> T start(Class<T> type) throws Exception {
        T plugin = type.getDeclaredConstructor().newInstance();
        injector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(type).toInstance(plugin);
            binder.install(plugin);
        });
        // The plug-in is never registered on the EventBus here, unlike RuneLite's plugin manager,
        // which registers it once started.
        plugin.startUp();
        return plugin;
    }

    public void tick() {
        client.setTickCount(client.getTickCount() + 1);
        eventBus.post(new GameTick());
    }
}
