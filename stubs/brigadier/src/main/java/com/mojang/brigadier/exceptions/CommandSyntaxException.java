package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier's CommandSyntaxException: a message, plus where in the input parsing stopped when known. */
public class CommandSyntaxException extends Exception {
	private final String message;
	private final String input;
	private final int cursor;

	public CommandSyntaxException(String message) {
		this(message, null, -1);
	}

	public CommandSyntaxException(String message, String input, int cursor) {
		super(message, null, true, false);
		this.message = message;
		this.input = input;
		this.cursor = cursor;
	}

	/** The message without the position. */
	public String getRawMessage() {
		return message;
	}

	/** E.g. {@code Integer must not be less than 10, found 5 at position 13: ...vevo scale <--[HERE]}. */
	@Override
	public String getMessage() {
		if (input == null) return message;
		String before = input.substring(Math.max(0, cursor - 10), cursor);
		return message + " at position " + cursor + ": " + (cursor > 10 ? "..." : "") + before + "<--[HERE]";
	}
}
