// Part of the stand-in game: reads fabric.mod.json from the class path and runs its entrypoints of one kind,
// as Fabric Loader does ("main" on the server; "main", then "client" in each game client).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class ModLoader {
    public static void run(String kind) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        JsonObject mod;
        try (Reader reader = new InputStreamReader(loader.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
            Object entrypoint = Class.forName(entry.getAsString(), true, loader).getDeclaredConstructor().newInstance();
            if (kind.equals("client")) {
                ((ClientModInitializer) entrypoint).onInitializeClient();
            } else {
                ((ModInitializer) entrypoint).onInitialize();
            }
        }
    }
}
