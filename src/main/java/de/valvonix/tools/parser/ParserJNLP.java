package de.valvonix.tools.parser;

import de.valvonix.tools.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

/**
 * Parse given and create new XML file including parsed values.
 * 
 */
public class ParserJNLP
{

	private static final String ELEMENT_NAME_ARGUMENT = "argument";

	private static final String ELEMENT_NAME_APPLICATION_DESC = "application-desc";
	
	private static final Logger LOG = Logger.getLogger(ParserJNLP.class);

	private Document mDoc;

	/**
	 * @param is
	 *            InputStream of template JNLP
	 * @param newValue
	 *            new value
	 */
	public ParserJNLP(final InputStream is, final String newValue)
	{
		super();
		
		if (newValue == null)
		{
			throw new IllegalArgumentException("No new value was given.");
		}
		
		if (is != null)
		{	
			// 1ST STEP: parse JNLP template
			this.mDoc = this.getParsedXML(is, false);
			
			// 2ND STEP: create new element and add to DOM document
			this.mDoc = this.addElement(this.mDoc,  newValue);
		}
		else
		{
			throw new IllegalArgumentException("The input stream was not available.");
		}
	}
	
	/**
	 * Add given value to given document.
	 * 
	 * @param doc
	 * @return
	 */
	private Document addElement(final Document doc, final String newValue)
	{
		Element newElement = null;
		Node n = null;
		Node parent = null;

		final DocumentTraversal traversable = (DocumentTraversal) doc;
		
		final NodeIterator iterator =
			traversable.createNodeIterator(doc, NodeFilter.SHOW_ALL,
				null, true);
		
		// get node where element should be added
		do
		{
			n = iterator.nextNode();
		}
		while (n != null && !n.getNodeName().equals(ELEMENT_NAME_APPLICATION_DESC));
		
		if (n != null)
		{
			parent = n;
		}
		else
		{
			final String err = "Could not add argument element with value " + newValue
				+ " to JNLP document";
			throw new IllegalStateException(err);
		}

		// create new argument element
		newElement = this.createArgumentElement(doc, newValue);
		
		parent.appendChild(newElement);
		
		return doc;
	}

	/**
	 * Create new Element with value as text node.
	 * 
	 * @return
	 */
	private Element createArgumentElement(final Document doc, final String newValue)
	{		
		final Element outputElement = doc.createElement(ELEMENT_NAME_ARGUMENT);
		outputElement.appendChild(doc.createTextNode(newValue));
		return outputElement;
	}

	/**
	 * @param is
	 * @param validating
	 * @return
	 */
	private Document getParsedXML(final InputStream is, final boolean validating)
	{
		DOMImplementation impl = null;
		Document doc = null;
		DocumentBuilder parser = null;
		DocumentBuilderFactory factory = null;
		
		try
		{
			// Create a DocumentBuilderFactory for selecting a JAXP XML parser
			factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(validating);

			// do not resolve external entities or load external DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	
			// create parser
			parser = factory.newDocumentBuilder();
			impl = parser.getDOMImplementation();
	
			// Check if implementation supports the required DOM features
			if (!impl.hasFeature("traversal", "2.0"))
			{
				LOG.error("A DOM implementation that supports traversal is required.");
			
				// Throw an exception; we can't do this job with this parser
				throw new IllegalStateException(
					"A parsing error occurred; the xml input is not valid.");
			}

			// parse file
			doc = parser.parse(is);

		}
		catch(final SAXException e)
		{
			LOG.error("A parsing error occurred; the xml input is not valid.", e);
			throw new IllegalStateException(
				"A parsing error occurred; the xml input is not valid.");
		}
		catch(final ParserConfigurationException e)
		{
			LOG.error("A parsing error occurred; the configuration is not valid.", e);
			throw new IllegalStateException(
				"A parsing error occurred; the configuration is not valid.");
		}
		catch(final IOException e)
		{
			LOG.error("A parsing error occurred; the I/O is impossible.", e);
			throw new IllegalStateException("A parsing error occurred; the I/O is impossible.");
		}
		
		return doc;
	}
	
	/**
	 * Write parsed and modified document to the given stream.
	 * 
	 * @param os
	 */
	public void writeXmlFile(final OutputStream os)
	{
		Result result = null;
		Source source = null;
		Transformer xformer = null;
		
		try
		{
			// Use a Transformer for output
			source = new DOMSource(this.mDoc);
			result = new StreamResult(os);
			xformer = TransformerFactory.newInstance().newTransformer();

			xformer.transform(source, result);
		}
		catch (final TransformerConfigurationException e)
		{
			LOG.error("A transformation error occurred; the configuration is not valid.", e);
			throw new IllegalStateException(
				"A transformation error occurred; the configuration is not valid.");
		}
		catch (final TransformerException e)
		{
			LOG.error("A transformation error occurred: ", e);
			throw new IllegalStateException("A transformation error occurred.");
		}
	}
}
