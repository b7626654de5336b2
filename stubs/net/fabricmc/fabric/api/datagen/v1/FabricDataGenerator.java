// Stand-in for Fabric API's FabricDataGenerator: only a parameter type here.
package net.fabricmc.fabric.api.datagen.v1;

public final class FabricDataGenerator {
}
