// Stand-in for Minecraft's CommandSourceStack as a client command's source: answers go to the player's chat.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
	public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
		Minecraft.getInstance().gui.getChat().addMessage(message.get());
	}

	public void sendFailure(Component message) {
		Minecraft.getInstance().gui.getChat().addMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
	}
}
