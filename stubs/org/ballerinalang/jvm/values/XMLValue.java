// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm.values;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.ballerinalang.jvm.BallerinaErrors;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Stand-in for the runtime: an XML value, held as a DOM document of the JDK's javax.xml.
 */
public class XMLValue {

    private final Document document;

    private XMLValue(Document document) {
        this.document = document;
    }

    /**
     * Reads the rest of the reader as XML; text that isn't well-formed throws an error value.
     */
    public static XMLValue parse(Reader reader) {
        try {
            return new XMLValue(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(reader)));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw BallerinaErrors.createError("{ballerina}XMLCreationError", e.getMessage());
        }
    }

    /**
     * The XML text, without an XML declaration.
     */
    @Override
    public String toString() {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter text = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(text));
            return text.toString();
        } catch (TransformerException e) {
            throw BallerinaErrors.createError("{ballerina}XMLOperationError", e.getMessage());
        }
    }
}
