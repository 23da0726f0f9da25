// Stand-in for Minecraft's HoverEvent: the tooltip of a piece of chat.
package net.minecraft.network.chat;

public sealed interface HoverEvent {
	record ShowText(Component value) implements HoverEvent {}
}
