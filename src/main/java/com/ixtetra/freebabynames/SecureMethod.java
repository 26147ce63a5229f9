/*
 * Calls methods by name through reflection. A getValues overload stores the receiver in a shared
 * static field and packs up to three arguments; secureAccess then finds a method declared in the
 * named class that matches those arguments' runtime types and invokes it on that receiver. Because
 * the receiver lives in one static field, each getValues call must be followed directly by its
 * secureAccess call, with no other getValues call in between. Errors are printed and turned into a
 * null result.
 */
package com.ixtetra.freebabynames;

import com.velteria.security.SecureStrings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SecureMethod
{
	/**
	 * Set by every getValues overload and read by secureAccess; it holds only the most recent
	 * receiver.
	 */
	static Object secureReceiverObject = null;
	public static Object[] getValues(final Object obj)
	{
		final Object[] args = new Object[]
		{
		};
		secureReceiverObject = obj;
		return args;
	}
	public static Object[] getValues(final Object obj, final Object arg1)
	{
		final Object[] args = new Object[]
		{ arg1 };
		secureReceiverObject = obj;
		return args;
	}
	public static Object[] getValues(final Object obj, final Object arg1, final Object arg2)
	{
		final Object[] args = new Object[]
		{ arg1, arg2 };
		secureReceiverObject = obj;
		return args;
	}

	public static Object[] getValues(final Object obj, final Object arg1, final Object arg2, final Object arg3)
	{
		final Object[] args = new Object[]
		{ arg1, arg2, arg3 };
		secureReceiverObject = obj;
		return args;
	}

	public static Object secureAccess(Object[] args, String cls, String name, String returnFlag)
	{
		try
		{
			// cls must be a fully qualified class name; getDeclaredMethod searches only that
			// class's own methods, not inherited ones.
			Class cl = Class.forName(cls);
			Object ret = null;
			if (args.length == 0)
			{
				Method m = cl.getDeclaredMethod(name);
				// setAccessible lets private and protected methods be called as well.
				m.setAccessible(true);
				ret = m.invoke(secureReceiverObject);
			}
			else
			{
				Class[] cArg = new Class[args.length];
				Object[] oArg = new Object[args.length];
				for (int i = 0; i < args.length; i++)
				{
					if(args[i] != null)
					{
						// Parameter types come from each argument's runtime class, so a method
						// declared with a supertype or interface parameter does not match. For
						// argument types whose name contains one of the eight listed strings, the
						// parameter class is read from a static field of that class instead.
						String argType = args[i].getClass().getCanonicalName();
						if(argType.contains(SecureStrings.getString(355))|| 
								argType.contains(SecureStrings.getString(356)) ||
								argType.contains(SecureStrings.getString(357))||
								argType.contains(SecureStrings.getString(358)) ||
								argType.contains(SecureStrings.getString(359)) ||
								argType.contains(SecureStrings.getString(360)) ||
								argType.contains(SecureStrings.getString(361)) ||
								argType.contains(SecureStrings.getString(362)) )
						{
							cArg[i] = (Class) Class.forName(argType).getField(SecureStrings.getString(363)).get(null);
						}
						else
						{
							cArg[i] = (Class) Class.forName(argType);
						}
						oArg[i] = args[i];
					}
					else
					{
						// A null argument carries no type, so its slot in the parameter-type array
						// stays null.
						cArg[i] = null;
						oArg[i] = null;
					}
				}
				Method m = cl.getDeclaredMethod(name, cArg);
				m.setAccessible(true);
				ret = m.invoke(secureReceiverObject, oArg);
			}
			// The result is returned only when returnFlag equals the given string; any other flag
			// yields null even after a successful call.
			if(returnFlag.equals(SecureStrings.getString(354)))
			{
				return ret;
			}
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Every caught failure, including an exception thrown by the invoked method, ends here as
		// null, so callers that cast the result receive null.
		return null;
	}
}
