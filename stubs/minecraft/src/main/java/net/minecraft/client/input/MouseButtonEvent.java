// Stand-in for Minecraft's MouseButtonEvent: a mouse button at GUI coordinates.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
