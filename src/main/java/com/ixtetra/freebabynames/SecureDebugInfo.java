package com.ixtetra.freebabynames;

/**
 * 
 * @Class_Name: SecureDebugInfo
 * @Description: Debug logging hooks that do nothing
 */
public class SecureDebugInfo
{

	/**
	 * Debug logging hook; does nothing
	 * @param msg Information to be logged
	 */
	public static void secureLog(Object msg)
	{
	
	}
	
	/**
	 * Two-argument variant; does nothing
	 * @param tag
	 * @param msg
	 */
	
	public static void secureLog(Object tag, Object msg)
	{
	}
	
}
