/**
 * Stand-in only, not an FML class (FML reads TOML with a full library): a tiny TOML subset reader for
 * neoforge.mods.toml and fml.toml. Knows {@code [a.b]} tables, {@code [[a]]} arrays of tables, and
 * {@code key = value} lines with "strings", 'literal strings' (triple-quoted ones on one line), integers,
 * booleans and one-line arrays; other values are kept as their text. Comments start with #.
 */
package net.neoforged.fml.loading;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Toml {
	private final String line;
	private int at;

	private Toml(String line, int at) {
		this.line = line;
		this.at = at;
	}

	/** The document as nested maps; an array of tables is a list of maps. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> parse(String text) {
		Map<String, Object> root = new LinkedHashMap<>();
		Map<String, Object> table = root;
		for (String raw : text.split("\r?\n")) {
			String line = raw.strip();
			if (line.isEmpty() || line.startsWith("#")) continue;
			if (line.startsWith("[")) {
				boolean array = line.startsWith("[[");
				String name = line.substring(array ? 2 : 1, line.indexOf(']')).strip();
				String[] path = name.split("\\.");
				table = root;
				for (int i = 0; i < path.length - 1; i++) table = (Map<String, Object>) table.computeIfAbsent(path[i].strip(), k -> new LinkedHashMap<>());
				String last = path[path.length - 1].strip();
				if (array) {
					Map<String, Object> entry = new LinkedHashMap<>();
					((List<Object>) table.computeIfAbsent(last, k -> new ArrayList<>())).add(entry);
					table = entry;
				} else {
					table = (Map<String, Object>) table.computeIfAbsent(last, k -> new LinkedHashMap<>());
				}
				continue;
			}
			int eq = line.indexOf('=');
			if (eq < 0) continue;
			String key = line.substring(0, eq).strip();
			if (key.length() > 1 && (key.startsWith("\"") || key.startsWith("'"))) key = key.substring(1, key.length() - 1);
			table.put(key, new Toml(line, eq + 1).value());
		}
		return root;
	}

	private Object value() {
		while (at < line.length() && line.charAt(at) == ' ') at++;
		if (at >= line.length()) return "";
		char c = line.charAt(at);
		if (line.startsWith("\"\"\"", at) || line.startsWith("'''", at)) {
			int end = line.indexOf(line.substring(at, at + 3), at + 3);
			String text = line.substring(at + 3, end < 0 ? line.length() : end);
			at = end < 0 ? line.length() : end + 3;
			return text;
		}
		if (c == '"' || c == '\'') {
			StringBuilder out = new StringBuilder();
			for (at++; at < line.length() && line.charAt(at) != c; at++) {
				char ch = line.charAt(at);
				if (ch == '\\' && c == '"' && at + 1 < line.length()) {
					ch = line.charAt(++at);
					ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch;
				}
				out.append(ch);
			}
			at++;
			return out.toString();
		}
		if (c == '[') {
			List<Object> list = new ArrayList<>();
			at++;
			while (true) {
				while (at < line.length() && (line.charAt(at) == ' ' || line.charAt(at) == ',')) at++;
				if (at >= line.length() || line.charAt(at) == ']') break;
				list.add(value());
			}
			at++;
			return list;
		}
		int end = at;
		while (end < line.length() && ",]#".indexOf(line.charAt(end)) < 0) end++;
		String word = line.substring(at, end).strip();
		at = end;
		if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
		return word.matches("[+-]?\\d+") ? (Object) Long.valueOf(word) : word;
	}
}
