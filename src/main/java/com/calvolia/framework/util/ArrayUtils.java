/*
 * Small array helpers: one builds a filled boolean array, the other compares two String arrays
 * either in order or as sets of equal length.
 */
package com.calvolia.framework.util;

import java.util.Arrays;
import java.util.Hashtable;

public class ArrayUtils
{
	public ArrayUtils()
	{
	}

	public static boolean[] initArray(int size, boolean value)
	{
		boolean isRes[] = new boolean[size];
		// A new boolean array already holds false in every slot, so only a true value needs the
		// fill loop.
		if(value == false)
		{
			return isRes;
		}
		for(int i = 0; i < size; i++)
		{
			isRes[i] = value;
		}

		return isRes;
	}

	public static boolean equals(String str1[], String str2[], boolean force)
	{
		if(str1 == null)
		{
			if(str2 == null)
			{
				return true;
			} else
			{
				return false;
			}
		}
		if(str2 == null)
		{
			return false;
		}
		if(str1.length != str2.length)
		{
			return false;
		}
		if(force)
		{
			return Arrays.equals(str1, str2);
		} else
		{
			// Unordered check: both sides are turned into key sets, so duplicates collapse. For
			// example, {a,a,b} and {a,b,b} count as equal. A null element throws, because
			// Hashtable rejects null keys.
			Hashtable<String, String> hash = new Hashtable<String, String>();
			Hashtable<String, String> hash_new = new Hashtable<String, String>();
			for(int i = 0; i < str1.length; i++)
			{
				hash.put(str1[i], str1[i]);
			}

			for(int i = 0; i < str2.length; i++)
			{
				if(!hash.containsKey(str2[i]))
				{
					return false;
				}
				hash_new.put(str2[i], str2[i]);
			}

			for(int i = 0; i < str1.length; i++)
			{
				if(hash_new.containsKey(str1[i]))
				{
					continue;
				}
				return false;
			}

			return true;
		}
	}
}
