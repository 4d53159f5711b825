package de.valvonix.tools.logging;

import de.valvonix.tools.logging.util.ThrowableListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Level;

/**
 * The library's logger over log4j, handing logged throwables on to the registered listeners.
 * 
 */
public final class Logger
{

	private static final String FQCN = Logger.class.getName();

	private static final List<ThrowableListener> LISTENERS =
	    new CopyOnWriteArrayList<ThrowableListener>();

	private final org.apache.log4j.Logger mLogger;

	private Logger(final Class<?> clazz)
	{
		this.mLogger = org.apache.log4j.Logger.getLogger(clazz);
	}

	public static Logger getLogger(final Class<?> clazz)
	{
		return new Logger(clazz);
	}

	/**
	 * @param listener
	 *            hears of each throwable logged from now on
	 */
	public static void addThrowableListener(final ThrowableListener listener)
	{
		LISTENERS.add(listener);
	}

	public void error(final String message)
	{
		this.mLogger.log(FQCN, Level.ERROR, message, null);
	}

	public void error(final String message, final Throwable t)
	{
		this.mLogger.log(FQCN, Level.ERROR, message, t);
		for (final ThrowableListener listener : LISTENERS)
		{
			listener.onThrowable(Level.ERROR_INT, t);
		}
	}
}
