package com.telnenor.analytics.error;

import java.io.PrintWriter;
import java.io.StringWriter;

/** The stack trace of a crash, with its causes. */
public class StackTraceCollection {

	public static String collectStackTrace(Throwable th) {
		StringWriter result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		// The causes and suppressed exceptions are written too, each after the trace above it.
		th.printStackTrace(printWriter);
		printWriter.flush();
		return result.toString();
	}
}
