/*
 * Stand-in for the workflow host's XML helper (the host is not part of this project): it reads
 * and writes a table of rows in an XML file with the JDK's javax.xml.
 */
package com.calravio.workflow;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads an XML file as a document of rows and saves rows back to it.
 */
public class XMLProcessor {

	/** The document read from, or last written to, the file. */
	protected Document xmlConfigDoc;

	private final File file;

	/**
	 * Parses the file. A backslash in the path is read as this platform's separator.
	 *
	 * @param xmlFile the file's path
	 * @throws IllegalStateException naming the file when it cannot be read
	 */
	public XMLProcessor(String xmlFile) {
		file = new File(xmlFile.replace('\\', File.separatorChar));
		try {
			xmlConfigDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read " + file + ": " + e.getMessage(), e);
		}
	}

	/**
	 * @param doc the document to read
	 * @param rowTag the name of the row elements
	 * @return one Vector for each row element, holding the text of its child elements in order
	 */
	public Vector getAllValues(Document doc, String rowTag) {
		Vector rows = new Vector();
		NodeList rowNodes = doc.getElementsByTagName(rowTag);
		for (int i = 0; i < rowNodes.getLength(); i++) {
			Vector row = new Vector();
			for (Node n = rowNodes.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					row.add(n.getTextContent());
				}
			}
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Writes the rows to the loaded file and keeps the new document.
	 *
	 * @param rows one Vector of values for each row
	 * @param tagNames the name of each value's element; a value missing from a row is written empty
	 * @param rootTag the name of the root element
	 * @param rowTag the name of the row elements
	 * @throws IllegalStateException naming the file when it cannot be written
	 */
	public void saveAllValues(Vector rows, Vector tagNames, String rootTag, String rowTag) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement(rootTag);
			doc.appendChild(root);
			for (int r = 0; r < rows.size(); r++) {
				Vector row = (Vector) rows.get(r);
				Element rowElement = doc.createElement(rowTag);
				root.appendChild(rowElement);
				for (int i = 0; i < tagNames.size(); i++) {
					Element value = doc.createElement((String) tagNames.get(i));
					value.setTextContent(i < row.size() && row.get(i) != null ? row.get(i).toString() : "");
					rowElement.appendChild(value);
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(file));
			xmlConfigDoc = doc;
		} catch (Exception e) {
			throw new IllegalStateException("Cannot write " + file + ": " + e.getMessage(), e);
		}
	}
}
