// Stand-in for Minecraft's CharacterEvent: a typed character handed to a screen.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint) {
}
