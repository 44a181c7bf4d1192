/*
 * Contract for rendering a stored workflow document through a stylesheet chosen by document type,
 * and for saving and fetching those stylesheets, including a cover-sheet variant.
 */
package edu.iu.hrms.hredoc.transformXml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.transform.TransformerException;

import org.apache.fop.apps.FOPException;

public interface TransformXMLService {
	
	public ByteArrayOutputStream transformXML(String docID, String mimeConst, boolean onlyPrintCoverSheet)throws TransformerException, FOPException, IOException;
	
	public void saveStyle(String docType, String style);
	
	public String fetchStyle(String docType, boolean onlyPrintCoverSheet);
	
}
