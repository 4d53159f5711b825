/*
 * Checks how FilenameEncoder replaces, trims, shortens and refuses file names under Unix rules.
 */
package de.valvonix.tools.string;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.valvonix.tools.string.FilenameEncoder.InvalidFilenameException;

import org.junit.Test;

/**
 * Tests {@link FilenameEncoder} under the rules of this (Unix) machine.
 * 
 */
public class FilenameEncoderTest
{

	private static String repeat(final char c, final int count)
	{
		// A new char array holds only '\0', so the replace yields count copies of c.
		return new String(new char[count]).replace('\0', c);
	}

	@Test
	public void encodeAsFilenameReplacesForbiddenCharacters() throws Exception
	{
		// Outer spaces are trimmed, and each run of forbidden characters ("//", or tab, newline
		// and NUL) becomes one replacement, while ':', brackets and '?' stay.
		assertEquals("my_file_x: [1]?.txt",
		    FilenameEncoder.encodeAsFilename("  my//file\t\n\0x: [1]?.txt ", "_", true));
		// the replacement is encoded itself
		assertEquals("a-b", FilenameEncoder.encodeAsFilename("a/b", "-/", true));
		assertEquals("ab", FilenameEncoder.encodeAsFilename("a/b", null, true));
		assertEquals("ab", FilenameEncoder.encodeAsFilename("a/b", "", true));
	}

	@Test
	public void encodeAsFilenameShortensOrRefusesLongAndEmptyNames() throws Exception
	{
		final String longName = repeat('a', 256);
		// With the flag true a 256-char name is cut to 254 chars; with false below it is refused,
		// as are names left empty after trimming.
		assertEquals(repeat('a', 254), FilenameEncoder.encodeAsFilename(longName, "_", true));
		for (final String refused : new String[] { longName, " / ", "" })
		{
			try
			{
				FilenameEncoder.encodeAsFilename(refused, null, false);
				fail("refused: " + refused);
			}
			catch (final InvalidFilenameException e)
			{
				// expected
			}
		}
	}
}
