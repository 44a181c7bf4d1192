/*
 * Produces a document's PDF by fetching the XML transform service from the service locator and
 * asking it for application/pdf output, passing the coversheet flag through and returning its
 * stream unchanged.
 */
package edu.iu.hrms.hredoc.fop;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.transformXml.TransformXMLService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.transform.TransformerException;

import org.apache.fop.apps.FOPException;

public class TransformDocumentServiceImpl implements TransformDocumentService {

	public ByteArrayOutputStream generatePDF(String documentNumber, boolean coversheetOnly) throws TransformerException,
			FOPException, IOException {
		TransformXMLService tx = HredocServiceLocator.getTransformXmlService();
		ByteArrayOutputStream bao = tx.transformXML(documentNumber,"application/pdf",coversheetOnly);
	    return bao;
	}
}
