/*
 * Checks FilenameEncoder under Windows rules, where ':' and '?' are replaced, outer dots are
 * stripped and reserved device names are refused.
 */
package de.valvonix.tools.string;

import static org.junit.Assert.assertEquals;

import de.valvonix.tools.string.FilenameEncoder.InvalidFilenameException;

import org.junit.Test;

/**
 * Tests {@link FilenameEncoder} under the Windows XP rules; runs with os.name "Windows XP".
 * 
 */
public class FilenameEncoderWindowsTest
{

	@Test
	public void encodeAsFilenameFollowsTheWindowsRules() throws Exception
	{
		assertEquals("my_file_.txt", FilenameEncoder.encodeAsFilename(" my:file?.txt ", "_", true));
		assertEquals("CON1", FilenameEncoder.encodeAsFilename("..CON1..", "_", true));
	}

	@Test(expected = InvalidFilenameException.class)
	public void encodeAsFilenameRefusesReservedNames() throws Exception
	{
		// Stripping the dots leaves "Con", which is refused as reserved regardless of case, while
		// "CON1" above is allowed.
		FilenameEncoder.encodeAsFilename("..Con..", "_", true);
	}
}
