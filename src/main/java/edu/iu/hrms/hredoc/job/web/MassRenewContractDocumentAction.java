/*
 * Backs the mass contract renewal screen. It derives default contract and payment dates from the
 * chosen contract pay type and contract year. It copies the document defaults onto each included
 * job row. When filtering saved or initiated documents, it clears each row's contract dates. The
 * form's job contract and the document's default dates are the shared state: contractPayTypeChange
 * fills them and applyDefault reads the document defaults. route stamps methodToCall as "route"
 * before delegating, so a filter call within that request leaves the row dates alone.
 * createDocument seeds the contract year that contractPayTypeChange later uses.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Contract;
import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.job.document.MassRenewContractDocument;
import edu.iu.hrms.hredoc.job.document.rule.MassRenewContractDocumentRule;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Calendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class MassRenewContractDocumentAction extends MassEmployeeDocumentAction {


    /**
     * This method is for "contract pay type change"
     * logic. It recalculates the contract and payment
     * dates for the default contract pay type.
     */
    public ActionForward contractPayTypeChange(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

		// Retrieve HTTP form
		MassRenewContractDocumentForm massDocumentForm = (MassRenewContractDocumentForm) form;
        // The form must hold a MassRenewContractDocument, otherwise this cast throws
        // ClassCastException.
        MassRenewContractDocument mrd = (MassRenewContractDocument)massDocumentForm.getDocument();

        // effective date moved into the default contract year
        java.sql.Date effectiveDate = mrd.getDefaultEffectiveDate();
        // Only the YEAR field is overwritten, so month and day carry over from the default
        // effective date. Calendar is lenient by default, so a February 29 moved into a non-leap
        // year rolls to March 1.
        Calendar c = Calendar.getInstance();
        c.setTime(effectiveDate);
        c.set(Calendar.YEAR, mrd.getDefaultContractYear());
        // The adjusted effective date is the lookup key for every contract service call below, so
        // all results come from the contract year rather than the original year.
        effectiveDate = new java.sql.Date(c.getTime().getTime());

        String contractPayType = mrd.getDefaultContractPayType();
        // Company and paygroup come from the form's job rather than the document, so the job and
        // its position must already be loaded.
        String company=massDocumentForm.getJob().getCompany();
        String payGroup=massDocumentForm.getJob().getPosition().getPaygroup();

        // Retrieve payment term and monthly frequency by contract pay type, effective date and paygroup
        Contract contractResult = HredocServiceLocator.getContractDataAccessService().getContractTypeTableData(contractPayType, effectiveDate, payGroup);

        // When no contract type row matches, the contract keeps its previous payment term and
        // monthly frequency; the begin and end dates below are still replaced.
        if (contractResult != null) {
            // Update contract->getPayment_term() with the retrieved one
            massDocumentForm.getJob().getContract().setPayment_term(contractResult.getPayment_term());
            // Update contract->getFreq_id_monthly() with the retrieved one
            massDocumentForm.getJob().getContract().setFreq_id_monthly(contractResult.getFreq_id_monthly());

        }

        // Default contract begin date
        massDocumentForm.getJob().getContract().setContract_begin_dt(HredocServiceLocator.getContractDataAccessService().getDefaultContractBeginDate(effectiveDate, contractPayType, company, payGroup));

        // Default contract end date
        massDocumentForm.getJob().getContract().setContract_end_dt(HredocServiceLocator.getContractDataAccessService().getDefaultContractEndDate(effectiveDate, contractPayType, company, payGroup));

        // Payment begin date follows the contract begin date
        massDocumentForm.getJob().getContract().setPayment_begin_dt(massDocumentForm.getJob().getContract().getContract_begin_dt());

        // Payment end date follows the contract end date
        massDocumentForm.getJob().getContract().setPayment_end_dt(massDocumentForm.getJob().getContract().getContract_end_dt());

        // The same begin and end dates are fetched again and stored as document defaults.
        // applyDefault copies these defaults to every included row.
        mrd.setDefaultContractBeginDate(HredocServiceLocator.getContractDataAccessService().getDefaultContractBeginDate(effectiveDate, contractPayType, company, payGroup));
        mrd.setDefaultContractEndDate(HredocServiceLocator.getContractDataAccessService().getDefaultContractEndDate(effectiveDate, contractPayType, company, payGroup));

        return mapping.findForward("basic");
    }

    @Override
    public ActionForward filter(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // The base filter runs first, so the clearing below works on the job rows it leaves
        // behind, and its forward is returned unchanged.
        ActionForward af = super.filter(mapping, form, request, response);

        MassRenewContractDocumentForm massDocForm = (MassRenewContractDocumentForm) form;
        MassRenewContractDocument massRenewDoc = (MassRenewContractDocument) massDocForm.getDocument();

        // unless routing, clear the individual contract dates of saved or initiated documents
        if( !StringUtils.equals(massDocForm.getMethodToCall(), "route" ) &&
            ( StringUtils.equals(massRenewDoc.getWorkflowDocumentData().getDocumentStatus(), "S") ||
              StringUtils.equals(massRenewDoc.getWorkflowDocumentData().getDocumentStatus(), "I") ) ) {

            // Only the begin and end contract dates of each row are nulled; all other row fields
            // stay as they were.
            for( MassEmployeeActionResultBean result : massRenewDoc.getJobs() ) {
                result.setContractBeginDate(null);
                result.setContractEndDate(null);
            }
        }

        return af;
    }

    /**
     * This method is for "applying default" logic.
     * It copies the default values to every included job.
     */
    @Override
    public ActionForward applyDefault(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response)
    throws Exception {

        // retrieve MassEmployeeDocumentForm and MassRenewContractDocument
        MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm) form;
        // For this form, getMassDocument returns the same object as getDocument.
        MassRenewContractDocument massDoc = (MassRenewContractDocument) massForm
                .getMassDocument();

        // Retrieve default values for each field
        java.sql.Date defaultDate = massDoc.getDefaultEffectiveDate();
        // The action reason is fixed to "RNC" for every included row and is not read from the
        // document.
        String defaultActionReason = "RNC";
        java.sql.Date defaultContractBeginDate = massDoc.getDefaultContractBeginDate();
        java.sql.Date defaultContractEndDate = massDoc.getDefaultContractEndDate();
        BigDecimal defaultCompRate = massDoc.getDefaultCompRate();
        BigDecimal defaultStdHrs = massDoc.getDefaultStandardHours();

        // Validation runs before any row is touched. If it fails, no row changes, but the same
        // "basic" forward is still returned.
        if (new MassRenewContractDocumentRule().validateDefaultOptions()) {
            List<MassEmployeeActionResultBean> list = massForm.getMassDocument()
                    .getJobs();
            for (MassEmployeeActionResultBean temp : list) {
                // Rows whose include flag is false keep their current values.
                if(temp.isInclude()) {
                    temp.setEffectiveDate(defaultDate);
                    temp.setActionReason(defaultActionReason);
                    temp.setContractBeginDate(defaultContractBeginDate);
                    temp.setContractEndDate(defaultContractEndDate);
                    temp.setStandardHours(defaultStdHrs);
                    temp.setAdjustedCompRate(defaultCompRate);
                    // The pay type is read from the document on each pass; all other values were
                    // captured once before the loop.
                    temp.setContractPayType(massDoc.getDefaultContractPayType());
                }
            }
        }
        return mapping.findForward("basic");
    }



    @Override
    protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
        // The base class creates the document first, so getDocument below returns the new
        // document.
        super.createDocument(kualiDocumentFormBase);
        MassRenewContractDocumentForm mrcForm = (MassRenewContractDocumentForm) kualiDocumentFormBase;
        MassRenewContractDocument mrcDoc = (MassRenewContractDocument) mrcForm.getDocument();
        // default the contract year
        mrcDoc.setDefaultContractYear(HredocConstants.DEFAULT_CONTRACT_YEAR);
    }

    @Override
    public ActionForward route(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // mark the request as a route so filter keeps the individual contract dates
        MassRenewContractDocumentForm massForm = (MassRenewContractDocumentForm) form;
        // Overwriting methodToCall is what filter checks to skip clearing the contract dates
        // during routing.
        massForm.setMethodToCall("route");
        return super.route(mapping, massForm, request, response);
    }

}
