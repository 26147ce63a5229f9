/*
 * Formats one thread as id, name and priority lines, plus its group's name when it has a group.
 */
package com.telnenor.analytics.error;

/** The crashed thread's id, name, priority and group. */
public class RunningThreadCollection {

	public static String collect(Thread thread) {
		// A null thread gives a fixed message instead of a NullPointerException.
		if (thread == null) {
			return "No broken thread";
		}
		StringBuilder result = new StringBuilder();
		result.append("id=").append(thread.getId()).append('\n');
		result.append("name=").append(thread.getName()).append('\n');
		result.append("priority=").append(thread.getPriority()).append('\n');
		// A thread that has died has no group, so the group line is left out for it.
		if (thread.getThreadGroup() != null) {
			result.append("groupName=").append(thread.getThreadGroup().getName()).append('\n');
		}
		return result.toString();
	}
}
