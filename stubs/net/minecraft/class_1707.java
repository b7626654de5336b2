// Stand-in for Minecraft's GenericContainerScreenHandler (class_1707): a chest-like container over an inventory.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final class_1263 inventory;

    private class_1707(class_1263 inventory) {
        this.inventory = inventory;
    }

    public static class_1707 method_19245(int syncId, class_1661 playerInventory, class_1263 inventory) {
        return new class_1707(inventory);
    }

    @Override
    public String toString() {
        return "(9x3): " + inventory;
    }
}
