/*
 * Converts a char array into a byte array of equal length, one byte per char, by a plain narrowing
 * cast; an empty array yields an empty array.
 */
package de.valvonix.tools.string;

/**
 * Converter utility class.
 * 
 */
public final class Converter
{


	/**
	 * Hidden Default.
	 */
	private Converter()
	{
	}

	public static byte[] getByteArray(final char[] charArray)
	{
		final byte[] returnValue = new byte[charArray.length];
		for (int i = 0; i < charArray.length; i++)
		{
			returnValue[i] = (byte) charArray[i];
		}

		return returnValue;
	}

}
