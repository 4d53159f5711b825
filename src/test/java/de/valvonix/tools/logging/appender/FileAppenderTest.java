/*
 * Checks that log4j file appenders, set up by class name, create the missing folders of their log
 * files. It logs one line through all three appenders and then reads each file back.
 */
package de.valvonix.tools.logging.appender;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the appenders as a log4j configuration names them.
 * 
 */
public class FileAppenderTest
{

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	@Test
	public void appendersMakeTheFoldersOfTheirFiles() throws Exception
	{
		final String[] appenders = { "FileAppender", "RollingFileAppender",
		    "DailyRollingFileAppender" };
		final Properties config = new Properties();
		// One logger writes at INFO to all three appenders, so a single call reaches every file.
		config.setProperty("log4j.logger.appenderTest", "INFO, " + String.join(", ", appenders));
		for (final String appender : appenders)
		{
			final String prefix = "log4j.appender." + appender;
			// Each appender name is also a simple class name in this package, e.g.
			// de.valvonix.tools.logging.appender.RollingFileAppender.
			config.setProperty(prefix, FileAppender.class.getPackage().getName() + "." + appender);
			// The path runs through the folders <name>/logs, which don't exist yet, so the write
			// only succeeds if the appender makes them.
			config.setProperty(prefix + ".File",
			    new File(this.mFolder.getRoot(), appender + "/logs/test.log").getPath());
			config.setProperty(prefix + ".layout", "org.apache.log4j.PatternLayout");
		}
		PropertyConfigurator.configure(config);
		Logger.getLogger("appenderTest").info("a logged line");
		// Shutdown closes the appenders and flushes their output before the files are read.
		LogManager.shutdown();

		for (final String appender : appenders)
		{
			final File log = new File(this.mFolder.getRoot(), appender + "/logs/test.log");
			assertTrue(appender, new String(Files.readAllBytes(log.toPath()),
			    StandardCharsets.UTF_8).contains("a logged line"));
		}
	}
}
