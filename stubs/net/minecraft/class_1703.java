// Stand-in for Minecraft's ScreenHandler (class_1703): an open container of a player.
package net.minecraft;

public class class_1703 {
    /** sendContentUpdates: the stand-in keeps no client copy of the slots, so there is nothing to send. */
    public void method_7623() {
    }
}
