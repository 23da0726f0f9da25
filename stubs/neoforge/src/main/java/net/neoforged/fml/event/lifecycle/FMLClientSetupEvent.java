/** Stand-in for FML's FMLClientSetupEvent: posted on each mod bus once the client mods are constructed. */
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {}
