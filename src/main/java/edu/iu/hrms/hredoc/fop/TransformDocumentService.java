/*
 * Contract for rendering a document, or only its coversheet, as PDF bytes, with transform, FOP and
 * I/O failures raised as checked exceptions.
 */
package edu.iu.hrms.hredoc.fop;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.transform.TransformerException;

import org.apache.fop.apps.FOPException;

public interface TransformDocumentService {
	public ByteArrayOutputStream generatePDF(String documentNumber, boolean coversheetOnly)
			throws TransformerException, FOPException, IOException;
}
