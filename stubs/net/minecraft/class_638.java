// Stand-in for Minecraft's ClientWorld (class_638): the players a client knows of.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_638 extends class_1937 {
    public final Map<UUID, class_1657> players = new LinkedHashMap<>();

    public class_638() {
        super(class_1937.field_25179);
    }

    public class_1657 method_18470(UUID uuid) {
        return players.get(uuid);
    }
}
