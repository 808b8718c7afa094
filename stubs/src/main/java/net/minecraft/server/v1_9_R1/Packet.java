// 1.9 server stand-in.
package net.minecraft.server.v1_9_R1;

public interface Packet {
}
