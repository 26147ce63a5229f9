package com.ixtetra.freebabynames;

import java.lang.reflect.Field;

public class SecureField
{
	/**
	 * Reads the declared field "fieldName" of class "className" from obj through reflection, made
	 * accessible even when private. On any exception the stack trace is printed and null is
	 * returned, as SecureMethod.secureAccess does.
	 */
	public static Object getSecureField(Object obj, String className, String fieldName)
	{
		try
		{
			Field f = Class.forName(className).getDeclaredField(fieldName);
			// Without this a private field throws IllegalAccessException, which the catch turns
			// into null.
			f.setAccessible(true);
			return f.get(obj);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
