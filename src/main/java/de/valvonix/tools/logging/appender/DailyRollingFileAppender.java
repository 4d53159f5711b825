/*
 * Extends the log4j daily rolling appender so that setFile first passes the filename to
 * FileAppender.Helper.makePath.
 */
package de.valvonix.tools.logging.appender;

/**
 * Rolling file appender.
 * 
 */
public class DailyRollingFileAppender extends org.apache.log4j.DailyRollingFileAppender
{


	@Override
    public void setFile(final String filename)
	{
		FileAppender.Helper.makePath(filename);
		super.setFile(filename);
	}
}
