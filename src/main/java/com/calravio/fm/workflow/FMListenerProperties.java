/*
 * Exposes the listener options stored in WorkflowListener.xml as table data with localized
 * headers. The document is loaded once at construction. getXMLValues reads ListenerOption entries
 * from it, and saveXMLValues writes rows back under ListenerOptions using fixed tag names. Callers
 * may update rows but not add or delete them.
 */
package com.calravio.fm.workflow;

import com.calravio.workflow.XMLDataIntf;
import com.calravio.workflow.XMLProcessor;

import java.util.Vector;

import org.w3c.dom.Document;

/**
 * Data source for the listener options kept in WorkflowListener.xml.
 */
public class FMListenerProperties extends XMLProcessor implements XMLDataIntf {

	/**
	 * The path is built by appending a backslash and the fixed file name, so xmlFile is treated as
	 * a directory; for example "conf" gives "conf\WorkflowListener.xml".
	 */
	public FMListenerProperties(String xmlFile) {
		// load the document
		super(xmlFile + "\\WorkflowListener.xml");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calravio.workflow.XMLDataIntf#getXMLDocument()
	 */
	public Document getXMLDocument() {
		return super.xmlConfigDoc;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calravio.workflow.XMLDataIntf#getConfigDescription()
	 */
	public String getConfigDescription() {
		return Resources.get("FM_File_Listener");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calravio.workflow.XMLDataIntf#getXMLValues(org.w3c.dom.Document)
	 */
	public Vector getXMLValues(Document xmlDoc) {
		// Rows are read from the document loaded at construction, obtained through getXMLDocument.
		return super.getAllValues(getXMLDocument(), "ListenerOption");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calravio.workflow.XMLDataIntf#getXMLColNames()
	 */
	public Vector getXMLColNames() {
		// Each header is looked up through Resources; a key missing from the bundle shows as
		// "Missing resource: " followed by the key.
		Vector colNames = new Vector();
		colNames.add(Resources.get("IP_Address"));
		colNames.add(Resources.get("Listener_Port"));
		colNames.add(Resources.get("Rule_File_Port"));
		colNames.add(Resources.get("Data_Dictionary_Options"));
		colNames.add(Resources.get("Rule_File_Options"));
		colNames.add(Resources.get("Record_Sink_Options"));
		colNames.add(Resources.get("Record_Serializer_Options"));
		colNames.add(Resources.get("Incoming_Data_Encoding"));

		return colNames;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calravio.workflow.XMLDataIntf#saveXMLValues(java.util.Vector,
	 *      java.lang.String)
	 */
	public void saveXMLValues(Vector dsData, String saveFilePath) {
		// The first eight tags follow the same order as the headers in getXMLColNames; the five
		// class and type tags after them have no header.
		Vector tagNames = new Vector();
		tagNames.add("Address");
		tagNames.add("ListenerPort");
		tagNames.add("RuleFilePort");
		tagNames.add("DataDictionaryOptions");
		tagNames.add("RuleFileOptions");
		tagNames.add("RecordSinkOptions");
		tagNames.add("RecordSerializerOptions");
		tagNames.add("IncomingDataEncoding");
		tagNames.add("DataDictionaryClass");
		tagNames.add("RuleFileClass");
		tagNames.add("RecordSinkClass");
		tagNames.add("RecordSerializerClass");
		tagNames.add("IncomingDataType");

		super.saveAllValues(dsData, tagNames, "ListenerOptions", "ListenerOption");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calravio.workflow.XMLDataIntf#isAddAllowed()
	 */
	public boolean isAddAllowed() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calravio.workflow.XMLDataIntf#isUpdateAllowed()
	 */
	public boolean isUpdateAllowed() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calravio.workflow.XMLDataIntf#isDeleteAllowed()
	 */
	public boolean isDeleteAllowed() {
		return false;
	}

}
