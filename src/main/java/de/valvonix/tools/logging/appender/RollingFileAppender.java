/*
 * Extends the log4j size-based rolling appender so that setFile runs FileAppender.Helper.makePath
 * on the filename before log4j's own setFile.
 */
package de.valvonix.tools.logging.appender;

/**
 * Rolling file appender.
 * 
 */
public class RollingFileAppender extends org.apache.log4j.RollingFileAppender
{


	@Override
    public void setFile(final String filename)
	{
		FileAppender.Helper.makePath(filename);
		super.setFile(filename);
	}
}
