// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's player list.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    public final Map<UUID, class_640> playerList = new LinkedHashMap<>();

    public class_640 method_2871(UUID uuid) {
        return playerList.get(uuid);
    }
}
