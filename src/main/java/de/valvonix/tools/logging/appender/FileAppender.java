package de.valvonix.tools.logging.appender;

import java.io.File;

/**
 * File appender that makes the folders of its file first.
 * 
 */
public class FileAppender extends org.apache.log4j.FileAppender
{

	/**
	 * Makes the folders of log files.
	 */
	public static class Helper
	{

		/**
		 * Creates the missing parent folders of the given file.
		 * 
		 * @param filename
		 */
		public static void makePath(final String filename)
		{
			final File parent = new File(filename).getParentFile();
			if (parent != null)
			{
				parent.mkdirs();
			}
		}
	}

	@Override
	public void setFile(final String filename)
	{
		FileAppender.Helper.makePath(filename);
		super.setFile(filename);
	}
}
