/*
 * Starts the program once for the class and stores a new hire document through its document and
 * workflow services. It then asks TransformDocumentService for the document's PDF and for its
 * cover sheet. The stylesheets are written by a background task after start, so the test polls the
 * stylesheet table before generating. Each PDF is checked as text made of the raw bytes plus every
 * content stream that inflates.
 */
package edu.iu.hrms.hredoc.fop;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.sql.Date;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.kuali.rice.kns.UserSession;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;

import edu.iu.hrms.hredoc.infrastructure.HredocLifeCycle;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.HireEmployDocument;
import edu.iu.hrms.hredoc.util.HreContext;

/**
 * A hire document for Eve Evans, stored through the program's services, printed through
 * TransformDocumentService with the stylesheets the program loads at start, and as its cover sheet.
 */
public class TransformDocumentServiceTest {
    private static HredocLifeCycle lifeCycle = new HredocLifeCycle();

    @BeforeClass
    public static void start() throws Exception {
        lifeCycle.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        HreContext.clear();
        lifeCycle.stop();
    }

    @Test
    public void hireDocumentPrintsWithItsCoverSheet() throws Exception {
        // Set before getNewDocument, which creates the document for the session's user.
        GlobalVariables.setUserSession(new UserSession("hruser1"));
        HireEmployDocument document = (HireEmployDocument) KNSServiceLocator.getDocumentService().getNewDocument("HireEmployeeDocument");
        document.getJob().setEmployee(HredocServiceLocator.getPersonDataAccessService().getPerson("2000000005"));
        document.getJob().setPosition(HredocServiceLocator.getPositionDataAccessService().getPosition("00200003",
                new Date(System.currentTimeMillis())));
        // Saved first, because the PDF is later generated from the document number alone.
        HredocServiceLocator.getWorkflowDocumentService().save(document);

        // TransformXMLRunnable stores the stylesheets 5 seconds after start; SA is the last it stores
        for (int i = 0; i < 120 && HredocServiceLocator.getHreJdbcTemplate().queryForInt(
                "select count(*) from HRE_STYLESHEET_T where DOC_TYPE = 'SA'") == 0; i++) {
            Thread.sleep(250);
        }
        // false asks for the document itself and true for its cover sheet.
        String pdf = text(HredocServiceLocator.getTransformDocumentService().generatePDF(document.getDocumentNumber(), false));
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("HR e-Doc " + document.getDocumentNumber() + ": Hire Employee"));
        assertTrue(pdf.contains("Evans"));
        String cover = text(HredocServiceLocator.getTransformDocumentService().generatePDF(document.getDocumentNumber(), true));
        assertTrue(cover.startsWith("%PDF"));
        assertTrue(cover.contains("Document " + document.getDocumentNumber()));
    }

    /** the PDF with its page contents unpacked (FOP deflates each content stream) */
    private static String text(ByteArrayOutputStream out) throws Exception {
        byte[] pdf = out.toByteArray();
        // ISO-8859-1 maps each byte to exactly one char, so an index found in raw is also a byte
        // offset in pdf.
        String raw = new String(pdf, "ISO-8859-1");
        StringBuilder text = new StringBuilder(raw);
        // The 10 added to each match is the length of the marker, so inflation starts at the
        // stream's first byte; the search resumes one past each match.
        for (int at = raw.indexOf(">>\nstream\n"); at >= 0; at = raw.indexOf(">>\nstream\n", at + 1)) {
            Inflater inflater = new Inflater();
            inflater.setInput(pdf, at + 10, pdf.length - at - 10);
            byte[] page = new byte[1 << 16];
            try {
                // The inflater stops at the end of the zlib data, so the bytes after the stream
                // are ignored, and at most 64 KiB of each stream is read.
                text.append(new String(page, 0, inflater.inflate(page), "ISO-8859-1"));
            } catch (DataFormatException notDeflated) {
                // fonts and other streams
            }
        }
        return text.toString();
    }
}
