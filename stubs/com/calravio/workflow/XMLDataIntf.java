/*
 * Stand-in for the workflow host's interface of an XML-backed configuration table (the host is
 * not part of this project). It holds only the members that the plug-in implements.
 */
package com.calravio.workflow;

import java.util.Vector;

import org.w3c.dom.Document;

/**
 * A table of settings that the host's configuration tool shows and edits, kept in an XML file.
 */
public interface XMLDataIntf {

	/**
	 * @return the loaded document
	 */
	Document getXMLDocument();

	/**
	 * @return the title of the table
	 */
	String getConfigDescription();

	/**
	 * @param xmlDoc the document to read
	 * @return one Vector of values for each row
	 */
	Vector getXMLValues(Document xmlDoc);

	/**
	 * @return the column headers
	 */
	Vector getXMLColNames();

	/**
	 * Writes the rows back to the XML file.
	 *
	 * @param dsData one Vector of values for each row
	 * @param saveFilePath where the host asks the rows to be saved
	 */
	void saveXMLValues(Vector dsData, String saveFilePath);

	/**
	 * @return whether rows may be added
	 */
	boolean isAddAllowed();

	/**
	 * @return whether values may be changed
	 */
	boolean isUpdateAllowed();

	/**
	 * @return whether rows may be deleted
	 */
	boolean isDeleteAllowed();
}
