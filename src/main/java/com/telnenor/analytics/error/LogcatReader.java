package com.telnenor.analytics.error;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** The device's recent log lines, read with the logcat command. */
public class LogcatReader {

	private static final String LINES = "200";

	/**
	 * @param buffer null for the main log, or the name of another log buffer such as "events"
	 * @return the log text, or an empty string where the command can't be run
	 */
	public static String collectLogCat(String buffer) {
		List<String> command = new ArrayList<String>();
		command.add("logcat");
		if (buffer != null) {
			command.add("-b");
			command.add(buffer);
		}
		// -d dumps the buffer and exits instead of following it, so the read loop ends. -t keeps
		// the last 200 lines, and -v time stamps each one.
		command.add("-d");
		command.add("-t");
		command.add(LINES);
		command.add("-v");
		command.add("time");
		StringBuilder result = new StringBuilder();
		try {
			// Error output is merged in, so a refused read shows its message in the text.
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				result.append(line).append('\n');
			}
			reader.close();
		} catch (IOException e) {
			return "";
		}
		return result.toString();
	}
}
