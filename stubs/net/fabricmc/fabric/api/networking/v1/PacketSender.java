// Stand-in for Fabric API's PacketSender: only the type of a JOIN listener's parameter, which the mod does not use.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
