package com.telrario.common.feedback;

/** The translation-key conventions Help builds from, centralised so a key can't be written out slightly differently in two places. */
public final class HelpKeys {

    private HelpKeys() {}

    /** {@code <modId>.help.<topic>} */
    public static String topic(String modId, String topic) {
        // For example topic("mymod", "world") gives "mymod.help.world".
        return modId + ".help." + topic;
    }

    /** {@code <topic key>.blurb} */
    public static String topicBlurb(String modId, String topic) {
        return topic(modId, topic) + ".blurb";
    }

    /** A spaced subcommand collapses to one key. */
    public static String command(String modId, String topic, String name) {
        // For example name "pos set" in topic "world" gives "mymod.help.world.pos_set".
        return topic(modId, topic) + "." + name.replace(' ', '_');
    }

    /** {@code <command key>.detail} */
    public static String detail(String modId, String topic, String name) {
        return command(modId, topic, name) + ".detail";
    }
}
