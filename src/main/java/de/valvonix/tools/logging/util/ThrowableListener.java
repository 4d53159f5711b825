/*
 * Event listener contract whose implementers are called with an int level and a Throwable.
 */
package de.valvonix.tools.logging.util;

import java.util.EventListener;

public interface ThrowableListener extends EventListener
{


	public void onThrowable(final int level, final Throwable t);
}
