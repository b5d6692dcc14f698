// Stand-in for the game client's ChatMessage event, posted by the host on the EventBus.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.ChatMessageType;

@Value
public class ChatMessage {
    ChatMessageType type;
    String message;
}
