/*
 * Loads the PDF XSL-FO stylesheets from the classpath and stores each one under one or more
 * document type codes through the transform XML service, so rendering can later fetch them by
 * code. run reads each file with getXSLFile and passes the text to saveStyle, which skips blank
 * text and otherwise delegates the insert or update. Cover sheet styles are stored under the base
 * code plus "_CS", the same suffix fetchStyle adds when only the cover sheet is printed. Files are
 * handled in a fixed order, and an IOException on any file stops the rest.
 */
package edu.iu.hrms.hredoc.transformXml;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;

public class TransformXMLRunnable implements Runnable {

	private static final Logger LOG = Logger.getLogger(TransformXMLRunnable.class);
	    
	public void run() {
		// One variable is reused for each file; every saveStyle call takes whatever was read most
		// recently.
		String xslFileStr = null;
	        
	        try {
	        	LOG.info("Adding in the PDF stylesheets to database");
	        	/*
	        	 * MAINTAIN PERSON XSL STYLESHEETS
	        	 */
		        xslFileStr = getXSLFile("classpath:/xsl-fo/Person.xsl");
	        	saveStyle("NP",xslFileStr);
	    		
	        	xslFileStr = getXSLFile("classpath:/xsl-fo/MaintainPersonWithCoverSheet.xsl");
				saveStyle("PM", xslFileStr);
		        /*
		        * MAINTAIN POSITION XSL STYLESHEETS
		        */
		        xslFileStr = getXSLFile("classpath:/xsl-fo/Position.xsl");
		        saveStyle("CP",xslFileStr);
		
		        xslFileStr = getXSLFile("classpath:/xsl-fo/MaintainPositionWithCoverSheet.xsl");
		        saveStyle("MP", xslFileStr);
		        
		        /*
		        * MAINTAIN EMPLOYEE ACTIVITY XSL STYLESHEETS
		        */
		        xslFileStr = getXSLFile("classpath:/xsl-fo/EmployeeActivity.xsl");
		        // The employee activity stylesheet is read once and saved under thirteen codes,
		        // and each code gets its own stored row.
		        saveStyle("DM",xslFileStr);
		        saveStyle("GA",xslFileStr);
		        saveStyle("JD",xslFileStr);
		        saveStyle("MR",xslFileStr);
		        saveStyle("MW",xslFileStr);
		        saveStyle("PR",xslFileStr);
		        saveStyle("RD",xslFileStr);
		        saveStyle("GB",xslFileStr);
		        saveStyle("SP",xslFileStr);
		        saveStyle("TM",xslFileStr);
		        saveStyle("TR",xslFileStr);
		        saveStyle("JF",xslFileStr); 
		        saveStyle("MC",xslFileStr);
		
		        /*
		        * HIRE EMPLOYEE XSL STYLESHEETS
		        */
		        xslFileStr = getXSLFile("classpath:/xsl-fo/HireEmployeeWithCoverSheet.xsl");
		        saveStyle("HR",xslFileStr);
		
		        /*
		         * ADMINISTRATIVE XSL STYLESHEETS
		         */
		        xslFileStr = getXSLFile("classpath:/xsl-fo/AdministrativeDocument.xsl");
		        saveStyle("MA",xslFileStr);
		
		        /*
		         *  BEGIN COVER SHEET STYLESHEET
		         */
		        /*
		         * MAINTAIN PERSON COVER SHEET
		         */
		
		        xslFileStr=getXSLFile("classpath:/xsl-fo/MaintainPersonCoverSheet.xsl");
		        // Both maintain-person codes share one cover sheet, stored under the suffixed
		        // codes that fetchStyle builds when only the cover sheet is printed.
		        saveStyle("PM_CS",xslFileStr);
		        saveStyle("NP_CS",xslFileStr);
		
		        /*
		         * MAINTAIN POSITION COVER SHEET
		         */
		
		        xslFileStr=getXSLFile("classpath:/xsl-fo/MaintainPositionCoverSheet.xsl");
		        saveStyle("MP_CS",xslFileStr);
		        saveStyle("CP_CS",xslFileStr);
		
		        //MAINTAIN EMPLOYEE ACTIVITY DOCUMENT NOT NECESSARY TO USE A COVERSHEET
		
		        /*
		         * HIRE EMPLOYEE COVER SHEET FIELD
		         */
		
		        xslFileStr=getXSLFile("classpath:/xsl-fo/HireEmployeeCoverSheet.xsl");
		        saveStyle("HR_CS",xslFileStr);
	
		        //ADMINISTRATIVE DOCUMENTS DONT USE A COVERSHEET
		
		        /* END COVER SHEETS */
		        
		        /* ADDITIONAL PAY */
		        xslFileStr = getXSLFile("classpath:/xsl-fo/CreateAdditionalPay.xsl");
		        saveStyle("AP",xslFileStr);
		        
		        xslFileStr = getXSLFile("classpath:/xsl-fo/MaintainAdditionalPay.xsl");
		        saveStyle("AM",xslFileStr);
		        
		        xslFileStr = getXSLFile("classpath:/xsl-fo/HireForAdditionalPay.xsl");
		        saveStyle("HA",xslFileStr);
		        
		        xslFileStr = getXSLFile("classpath:/xsl-fo/HireForSummerPay.xsl");
		        saveStyle("SA",xslFileStr);
		
		        LOG.info("Finished populating pdf stylesheets");
	        } catch (IOException e){
	        	// Stylesheets saved before the failure stay in the database, because each
	        	// saveStyle call commits on its own.
	        	LOG.error("Error reading PDF stylesheets; remaining stylesheets were not saved", e);
	        }    
    }

    private String getXSLFile(String path) throws IOException {

	    DefaultResourceLoader drl = new DefaultResourceLoader();
	    Resource rsrc = drl.getResource(path);
	    if (rsrc == null){
	    	LOG.info("Could not find resource for path " + path);
	    	return null;
	    }
	    // The stream is read into memory in 4096-byte chunks until read returns -1.
	    InputStream fs = rsrc.getInputStream();

	    ByteArrayOutputStream bos = new ByteArrayOutputStream();

	    byte[] buf = new byte[4096];

	    /*
	     * read in the stylesheet
	     */

	    int n;
	    while ((n = fs.read(buf)) != -1) {
	    	bos.write(buf, 0, n);
	    }
	    fs.close();

	    // The bytes are decoded with the platform default charset, so non-ASCII characters in a
	    // stylesheet depend on the JVM's encoding.
	    return new String(bos.toByteArray());
	}

	private void saveStyle(String docType, String xsl) {
	    // Null or whitespace-only text is only logged, so any row already stored for the code
	    // keeps its old stylesheet.
	    if (StringUtils.isNotBlank(xsl)){
		    LOG.info("XSL found for docType: " + docType);
	    	HredocServiceLocator.getTransformXmlService().saveStyle(docType, xsl);
	    }
	    else{
		    LOG.info("No XSL found for DocType: " + docType);
	    }
	}
}
