package de.valvonix.tools.string;

import de.valvonix.tools.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.Validate;

/**
 * <p>
 * This utility class contains a method to parse a given String (preferably user
 * input) into a valid file name or throws an Exception if it failed to do so.
 * </p>
 * 
 */
public abstract class FilenameEncoder
{


	@SuppressWarnings(value = { "serial", "all" })
	public static class InvalidFilenameException extends Exception
	{


		public InvalidFilenameException(String message)
		{
			super(message);
		}


		public InvalidFilenameException(String message, Throwable t)
		{
			super(message, t);
		}
	}

	private static final Logger LOG = Logger.getLogger(FilenameEncoder.class);

	private static final int MAX_FILENAME_LENGTH = 255;

	/**
	 * Control characters are forbidden in all systems.
	 */
	private static final List<Character> CONTROL_CHARACTERS = Arrays.asList(
	    new Character[] { '\0', '\1', '\2', '\3', '\4', '\5', '\6', '\7', '\10', '\11', '\12',
	        '\13', '\14', '\15', '\16', '\17', '\20', '\21', '\22', '\23', '\24', '\25',
	        '\26', '\27', '\30', '\31', '\32', '\33', '\34', '\35', '\36', '\37' });

	/*
	 * REQUIRED STUFF FOR WINDOWS.
	 */

	/**
	 * The list of all forbidden characters on NTFS file systems.
	 */
	private static final List<Character> WINDOWS_NTFS_FORBIDDEN_CHARACTERS =
	    concatLists(CONTROL_CHARACTERS, Arrays.asList(
	    new Character[] { '<', '>', ':', '"', '/', '\\', '|', '?', '*' }));

	/**
	 * The list of all forbidden characters for all windows systems.
	 */
	private static final List<Character> WINDOWS_VFAT_FORBIDDEN_CHARACTERS =
	    concatLists(Arrays.asList(new Character[] { '+', '[', ']' }),
	        WINDOWS_NTFS_FORBIDDEN_CHARACTERS);

	/**
	 * A list of all forbidden file names under windows.
	 */
	private static final List<String> WINDOWS_FORBIDDEN_NAMES = Arrays.asList(
	    "CON", "PRN", "AUX", "CLOCK$", "NUL", "COM0", "COM1", "COM2", "COM3", "COM4",
	    "COM5", "COM6", "COM7", "COM8", "COM9", "LPT0", "LPT1", "LPT2", "LPT3",
	    "LPT4", "LPT5", "LPT6", "LPT7", "LPT8", "LPT9");

	/*
	 * REQUIRED STUFF FOR Unix machines.
	 */
	/**
	 * The list of all forbidden characters for an UNIX file system.
	 */
	private static final List<Character> UNIX_FORBIDDEN_CHARACTERS =
	    concatLists(CONTROL_CHARACTERS, Arrays.asList(new Character[] { '/' }));

	/*
	 * REQUIRED STUFF FOR MacOSX
	 */
	// the Unix characters plus the colon
	private static final List<Character> MACOSX_FORBIDDEN_CHARACTERS =
	    concatLists(Arrays.asList(new Character[] { ':' }), UNIX_FORBIDDEN_CHARACTERS);

	private static final String OS_NAME = System.getProperty("os.name",
	    "Windows 95").toLowerCase().trim();

	private static final Pattern FORBIDDEN_CHARS_PATTERN =
	    Pattern.compile(buildForbiddenCharactersPattern());

	/**
	 * Hidden Default Constructor.
	 */
	private FilenameEncoder()
	{
	}

	/**
	 * @param s
	 *            The String containing chars to encode
	 * @param replacement
	 *            A value which will replace found invalid chars.
	 * @return The encoded original String.
	 * @throws an
	 *             InvalidFilenameException if the name or the operation system is
	 *             not supported nor known or can't be retrieved.
	 */
	public static String encodeAsFilename(final String s,
	    final String replacement, final boolean isShortenIfNecessary)
	    throws InvalidFilenameException
	{
		Validate.notNull(s);
		String ret = s.trim();

		String realReplacement = "";
		if ((replacement != null) && (replacement.length() > 0))
		{
			realReplacement =
			    encodeAsFilename(replacement, null, true);
		}
		Matcher m = FORBIDDEN_CHARS_PATTERN.matcher(ret);
		while (m.find())
		{
			ret =
			    new StringBuilder(ret.substring(0, m.start())).append(
			        realReplacement).append(ret.substring(m.end())).toString();
			m = FORBIDDEN_CHARS_PATTERN.matcher(ret);
		}

		// additional checks
		ret = ret.trim();
		if (isWindows())
		{
			// ending with .'s removed,
			while (ret.endsWith("."))
			{
				ret = ret.substring(0, ret.length() - 1).trim();
			}

			// starting with .'s removed,
			while (ret.startsWith("."))
			{
				ret = ret.substring(1).trim();
			}

			if (WINDOWS_FORBIDDEN_NAMES.contains(ret.toUpperCase()))
			{
				throw new InvalidFilenameException(
				    "Encoded filename would result in a reserved windows filename: " + ret);
			}
		}

		// final checks.
		if (isShortenIfNecessary
		    && (ret.length() > MAX_FILENAME_LENGTH))
		{
			ret = ret.substring(0, MAX_FILENAME_LENGTH - 1).trim();
		}

		// assure that we remained with a valid filename length
		if ((ret.length() == 0)
		    || (ret.length() > MAX_FILENAME_LENGTH))
		{
			throw new InvalidFilenameException(
			    "Encoded filename length of " + ret.length()
			        + " characters is not sufficient. length must be > 0 and < "
			        + (MAX_FILENAME_LENGTH + 1) + " : " + ret);
		}
		return ret;
	}

	private static String buildForbiddenCharactersPattern()
	{
		final StringBuilder patternBuilder = new StringBuilder("[");
		for (final Character c : determineForbiddenCharacters())
		{
			patternBuilder.append(String.format(
			    "\\u%4x", new Integer(c.charValue())));
		}
		patternBuilder.append("]+");
		return patternBuilder.toString().replaceAll(" ", "0");
	}

	private static List<Character> determineForbiddenCharacters()
	{
		if (OS_NAME != null)
		{
			if (isWindows9X())
			{
				return WINDOWS_VFAT_FORBIDDEN_CHARACTERS;
			}
			else if (isWindowsNT())
			{
				final String vfatForbiddenName = "lisa[FS]Test";
				try
				{
					final File testfile = File.createTempFile(vfatForbiddenName, "");
					testfile.deleteOnExit();
					if (testfile.canWrite()
					    && testfile.getName().startsWith(vfatForbiddenName))
					{
						return WINDOWS_NTFS_FORBIDDEN_CHARACTERS;
					}
					else
					{
						return WINDOWS_VFAT_FORBIDDEN_CHARACTERS;
					}
				}
				catch (final IOException e)
				{
					FilenameEncoder.LOG.error("IOException: ", e);
				}
			}
			else if (isMac())
			{
				return MACOSX_FORBIDDEN_CHARACTERS;
			}
			else if (isUnix())
			{
				return UNIX_FORBIDDEN_CHARACTERS;
			}
		}
		return WINDOWS_VFAT_FORBIDDEN_CHARACTERS;
	}

	/**
	 * Checks whether the operating system is a Unix system.
	 * 
	 * @return true if the operating system name matches a Unix system.
	 */
	private static boolean isUnix()
	{
		if (OS_NAME.contains("nix")
		    || OS_NAME.contains("nux"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Checks whether the operating system is a Mac.
	 * 
	 * @return true if the operating system name contains "mac".
	 */
	private static boolean isMac()
	{
		return OS_NAME.contains("mac");
	}

	/**
	 * Checks whether the operating system is Windows XP or Windows NT.
	 * 
	 * @return true if the operating system is Windows XP or Windows NT.
	 */
	private static boolean isWindowsNT()
	{
		if ("windows xp".equals(OS_NAME)
		    || "windows nt".equals(OS_NAME))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Checks whether the operating system is Windows 95.
	 * 
	 * @return true if the operating system is Windows 95.
	 */
	private static boolean isWindows9X()
	{
		return "windows 95".equals(OS_NAME);
	}

	/**
	 * Checks whether the operating system is any Windows.
	 * 
	 * @return true if the operating system name contains "windows".
	 */
	private static boolean isWindows()
	{
		return OS_NAME.contains("windows");
	}

	/**
	 * Concat a second list to the first.
	 * 
	 * @param <T>
	 * @param one
	 * @param two
	 * @return
	 */
	private static <T> List<T> concatLists(final Collection<T> one,
	    final Collection<T> two)
	{
		final List<T> ret = new ArrayList<T>(one.size() + two.size());
		ret.addAll(one);
		ret.addAll(two);
		return ret;
	}

}
