import de.valvonix.tools.parser.ParserJNLP;
import de.valvonix.tools.string.FilenameEncoder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

/**
 * Writes the JNLP template args[0] with the value args[1] added as an argument, to a file named
 * after the value.
 */
public class Example
{

	public static void main(final String[] args) throws Exception
	{
		final String filename = FilenameEncoder.encodeAsFilename(args[1], "_", true) + ".jnlp";
		try (InputStream is = new FileInputStream(args[0]);
		    OutputStream os = new FileOutputStream(filename))
		{
			new ParserJNLP(is, args[1]).writeXmlFile(os);
		}
		Logger.getLogger(Example.class).info("Wrote " + filename);
	}
}
