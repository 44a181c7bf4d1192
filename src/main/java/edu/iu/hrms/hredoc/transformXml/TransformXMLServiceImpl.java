/*
 * Stores XSL stylesheets per document type code in an Oracle CLOB table and uses them to render
 * document XML. saveStyle inserts or updates the row for a code and then commits. fetchStyle reads
 * the CLOB for a code, or for its "_CS" cover-sheet code, and turns it into text with convertClob.
 * transformXML loads the document's XML, picks the stylesheet by the current document's type and
 * runs an XSLT transform. It streams the result into FOP, which writes output of the requested
 * MIME type to a byte buffer.
 */
package edu.iu.hrms.hredoc.transformXml;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HreContext;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import oracle.sql.CLOB;

import org.apache.commons.io.IOUtils;
import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.kuali.rice.core.config.ConfigContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.SqlLobValue;
import org.springframework.jdbc.support.lob.OracleLobHandler;

public class TransformXMLServiceImpl implements TransformXMLService {

    /**
     * The id value is supplied by saveStyle, which computes it from the table's row count.
     */
    String INSERT_STYLE_SQL = "INSERT INTO HRE.HRE_STYLESHEET_T(STYLE_SHEET_ID, DOC_TYPE, STYLE_SHEET) VALUES(?, ?, ?)";

    String UPDATE_STYLE_SQL = "UPDATE HRE.HRE_STYLESHEET_T SET STYLE_SHEET = ? WHERE DOC_TYPE = ?";
	
	public String fetchStyle(String docType, boolean onlyPrintCoverSheet) {
	    String docTypeName = docType;
        if(onlyPrintCoverSheet) {
        	docTypeName += "_CS";
        }

        // queryForObject expects exactly one row, and Spring throws if the code has no row or
        // several.
        String SELECT_STYLE_SQL = "select * from HRE_STYLESHEET_T where DOC_TYPE = ?";

        JdbcTemplate dbConn = HredocServiceLocator.getHreJdbcTemplate();

	    // The CLOB is cast to the Oracle driver type, so this relies on the Oracle JDBC driver.
	    CLOB data = (CLOB)dbConn.queryForObject(SELECT_STYLE_SQL, new Object[]{docTypeName}, new RowMapper(){
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                    return rs.getClob("STYLE_SHEET");
            }
	    });

	    return convertClob(data);
	}

	/*
     * Save the xsl stylesheets to the database.
     */
    public void saveStyle(String docType, String style) {
        
	    // The test.mode property is read from the Rice config; either branch counts the rows for
	    // the code and then inserts or updates.
	    if (Boolean.parseBoolean(ConfigContext.getCurrentContextConfig().getProperty("test.mode"))){
	    
	        SqlLobValue xml = new SqlLobValue(style, new OracleLobHandler());
	        
		    // A count of zero means the code has no row yet, so one is inserted; otherwise the
		    // existing row's CLOB is replaced.
		    int count = HredocServiceLocator.getHreJdbcTemplate().queryForInt("select count(*) from hre.hre_stylesheet_t where doc_type = ?", new Object[]{docType});
	
		    if(count == 0) {
		    		// The new id is the table's total row count plus one: with 5 rows stored, the
		    		// new row gets id 6.
		    		int nextId = HredocServiceLocator.getHreJdbcTemplate().queryForInt("select count(*) from hre.hre_stylesheet_t") + 1;	   	
		    		HredocServiceLocator.getHreJdbcTemplate().update(INSERT_STYLE_SQL, new Object[] { nextId, docType, xml}, new int[] {Types.BIGINT, Types.VARCHAR, Types.CLOB});
		    } else {
		    		HredocServiceLocator.getHreJdbcTemplate().update(UPDATE_STYLE_SQL, new Object[] { xml, docType}, new int[] { Types.CLOB, Types.VARCHAR});
		    }
		    
		    // The commit is issued explicitly as a SQL statement after the write.
		    HredocServiceLocator.getHreJdbcTemplate().execute("commit");
        
	    }
	    
	    else {	    
	        SqlLobValue xml = new SqlLobValue(style, new OracleLobHandler());
	        
		    int count = HredocServiceLocator.getHreJdbcTemplate().queryForInt("select count(*) from hre.hre_stylesheet_t where doc_type = ?", new Object[]{docType});
	
		    if(count == 0) {
		    		int nextId = HredocServiceLocator.getHreJdbcTemplate().queryForInt("select count(*) from hre.hre_stylesheet_t") + 1;
		    		HredocServiceLocator.getHreJdbcTemplate().update(INSERT_STYLE_SQL, new Object[] { nextId, docType, xml}, new int[] {Types.BIGINT, Types.VARCHAR, Types.CLOB});
	
		    } else {
		    		HredocServiceLocator.getHreJdbcTemplate().update(UPDATE_STYLE_SQL, new Object[] { xml, docType}, new int[] { Types.CLOB, Types.VARCHAR});
	
		    }
		    HredocServiceLocator.getHreJdbcTemplate().execute("commit");
	    }
	    
    }

	/*
     * transform the loaded xml
     */
    public ByteArrayOutputStream transformXML(String docID, String mimeConst, boolean onlyPrintCoverSheet) throws TransformerException, FOPException, IOException {

        // docID must be numeric text, since Long.valueOf throws NumberFormatException otherwise.
        String xml = (String)HredocServiceLocator.getWorkflowDocumentService().getDocumentStringData(Long.valueOf(docID));
        // The document type comes from the document in HreContext rather than from docID, so the
        // stylesheet follows whichever document HreContext holds.
        String docType = HreContext.getDocument().getDocumentType();
        String styleSheet = fetchStyle(docType, onlyPrintCoverSheet);

        StringReader sr = new StringReader(styleSheet);
        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer trans = tFactory.newTransformer(new StreamSource(sr));
        sr = new StringReader(xml);
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        FopFactory fopFactory = FopFactory.newInstance();

        Fop fop;

        // FOP is bound to the MIME type and output stream before the transform, because the
        // transformer's SAX events feed FOP's handler, which writes the rendered bytes into out.
        fop = fopFactory.newFop(mimeConst, out);
        Result res = new SAXResult(fop.getDefaultHandler());
        trans.transform(new StreamSource(sr), res);
        // Closing a ByteArrayOutputStream has no effect, so the caller can still read the buffer.
        out.close();

	    return out;
	}
	
	private String convertClob(Clob clob) {
		String content = "";
        CLOB data = (CLOB)clob;
	    BufferedReader br = null;
	    try {
	      // Reading line by line normalises line endings: a CLOB holding "a", CRLF, "b" comes back
	      // as "a", LF, "b", LF.
	      br = new BufferedReader(data.getCharacterStream());
	      String aux;
	      // Each line is appended followed by a newline, so line breaks are kept.
	      while ((aux = br.readLine()) != null)
	        content += aux + "\n";
	    } catch (Exception e) {
	      // Any read error is rethrown unchecked, and the reader is closed quietly in finally in
	      // every case.
	      throw new RuntimeException(e);
	    } finally {
	      IOUtils.closeQuietly(br);
	    }
	    return content;
	}
}
