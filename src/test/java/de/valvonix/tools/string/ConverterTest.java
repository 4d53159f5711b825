/*
 * Checks that getByteArray turns ASCII chars into bytes of the same values, one byte per char.
 */
package de.valvonix.tools.string;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * Tests {@link Converter}.
 * 
 */
public class ConverterTest
{

	@Test
	public void getByteArrayGivesTheBytesOfTheChars()
	{
		assertArrayEquals(new byte[] { 'a', 'B', '1', ' ' },
		    Converter.getByteArray(new char[] { 'a', 'B', '1', ' ' }));
	}
}
