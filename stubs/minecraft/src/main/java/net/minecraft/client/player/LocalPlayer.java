// Stand-in for Minecraft's LocalPlayer: the player this client plays, with its effects, chat and action bar.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	public final ClientPacketListener connection;
	private final Minecraft minecraft;
	private final List<MobEffectInstance> effects = new ArrayList<>();

	public LocalPlayer(Minecraft minecraft, ClientPacketListener connection, int id) {
		super(id);
		this.minecraft = minecraft;
		this.connection = connection;
	}

	public Collection<MobEffectInstance> getActiveEffects() {
		return effects;
	}

	/** A line in this player's chat. */
	public void sendSystemMessage(Component message) {
		minecraft.gui.getChat().addMessage(message);
	}

	/** The action bar above the hotbar. */
	public void sendOverlayMessage(Component message) {
		minecraft.gui.setOverlayMessage(message, false);
	}
}
