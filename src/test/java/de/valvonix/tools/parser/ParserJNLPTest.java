/*
 * Checks that the JNLP parser appends the given value as a new last argument of application-desc
 * and refuses null input and documents without that element. It also checks that malformed XML
 * reaches the logging library's throwable listeners before the parser fails.
 */
package de.valvonix.tools.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.valvonix.tools.logging.Logger;
import de.valvonix.tools.logging.util.ThrowableListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Level;
import org.junit.Test;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Tests {@link ParserJNLP}.
 * 
 */
public class ParserJNLPTest
{

	private static final String TEMPLATE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
	    + "<jnlp spec=\"1.0+\"><application-desc main-class=\"a.Main\">"
	    + "<argument>first</argument></application-desc></jnlp>";

	private static InputStream stream(final String xml)
	{
		return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void addsTheValueAsLastArgumentOfTheApplication() throws Exception
	{
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		new ParserJNLP(stream(TEMPLATE), "new value").writeXmlFile(os);

		// The written bytes are parsed again with the standard DOM parser, so the assertions check
		// the output as XML.
		final NodeList arguments = DocumentBuilderFactory.newInstance().newDocumentBuilder()
		    .parse(new ByteArrayInputStream(os.toByteArray()))
		    .getElementsByTagName("argument");
		assertEquals(2, arguments.getLength());
		assertEquals("first", arguments.item(0).getTextContent());
		assertEquals("new value", arguments.item(1).getTextContent());
		// The new argument must sit in application-desc, after the template's single argument
		// "first".
		assertEquals("application-desc", arguments.item(1).getParentNode().getNodeName());
	}

	@Test
	public void refusesMissingInputAndDocumentsWithoutApplication()
	{
		// Each row gives the input XML (null for no stream), the value, and the exact exception
		// class expected.
		final Object[][] cases = {
		    { null, "value", IllegalArgumentException.class },
		    { TEMPLATE, null, IllegalArgumentException.class },
		    { "<jnlp><resources/></jnlp>", "value", IllegalStateException.class } };
		for (final Object[] c : cases)
		{
			try
			{
				new ParserJNLP(c[0] == null ? null : stream((String) c[0]), (String) c[1]);
				// fail throws an AssertionError, not a RuntimeException, so it escapes the catch
				// below and fails the test.
				fail("accepted: " + c[0] + ", " + c[1]);
			}
			catch (final RuntimeException e)
			{
				// assertSame on the class demands exactly that type, not a subclass.
				assertSame(c[2], e.getClass());
			}
		}
	}

	@Test
	public void malformedXmlIsHandedOnToTheThrowableListeners()
	{
		final List<Throwable> heard = new ArrayList<Throwable>();
		Logger.addThrowableListener(new ThrowableListener()
		{

			@Override
			public void onThrowable(final int level, final Throwable t)
			{
				assertEquals(Level.ERROR_INT, level);
				heard.add(t);
			}
		});
		try
		{
			// The unclosed root element makes the XML parser throw a SAXException, which must
			// reach the listener once and then surface as an IllegalStateException.
			new ParserJNLP(stream("<jnlp>"), "value");
			fail("malformed XML accepted");
		}
		catch (final IllegalStateException e)
		{
			assertEquals(1, heard.size());
			assertTrue(heard.get(0) instanceof SAXException);
		}
	}
}
