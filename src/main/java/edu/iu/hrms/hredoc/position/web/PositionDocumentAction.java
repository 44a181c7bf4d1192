/*
 * Runs the position document screens: a first step that fills in a new position, lookup refreshes
 * for department, jobcode and reports-to position, and the save, route, blanket approve and
 * saveToPeopleSoft actions. stepOne fills the document's position. It either builds it from a
 * pooled template or sets defaults for a single position. Each refresh handler then reloads
 * related data through the position data access service and writes it back into the same Position
 * object. Before saving or routing, refreshDocument runs the refreshes in a fixed order:
 * department, jobcode, work period, then reports-to position. It finishes by recalculating FTE.
 * Every handler forwards to "basic".
 */
package edu.iu.hrms.hredoc.position.web;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.document.keyvalue.StandardHoursFrequencyValueFinder;
import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Department;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.position.PositionExtensionValues;
import edu.iu.hrms.hredoc.position.PositionStatus;
import edu.iu.hrms.hredoc.position.StandardHoursFrequency;
import edu.iu.hrms.hredoc.position.document.PositionDocument;
import edu.iu.hrms.hredoc.position.document.rule.PositionDocumentRule;
import edu.iu.hrms.hredoc.position.web.typevalidations.PositionDepartmentTypeValidation;
import edu.iu.hrms.hredoc.position.web.typevalidations.PositionJobCodeTypeValidation;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.ricehelpers.WebValidationHelper;
import edu.iu.hrms.hredoc.web.HreDocumentActionBase;

import java.math.BigDecimal;
import java.sql.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.form.KualiForm;

/**
 * 
 * Custom document handler for the Position document
 * 
 */
public class PositionDocumentAction extends HreDocumentActionBase {

    /**
     * Lets the superclass dispatch to the handler first. It then stores the form's document in
     * HreContext and clears methodToCall on the form, so the value is not left on the form after
     * this request.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        ActionForward actionForward = super.execute(mapping, form, request,
                response);
        HreContext.setDocument((HreDocument) ((PositionDocumentForm) form)
                .getDocument());

        // cleanup methodToCall parameter
        doCleanup(form);
        return actionForward;
    }

    /**
     * Sets the status and effective status to "A" before checking step one, so the rule sees them.
     * Both outcomes forward to "basic", but only a valid step turns on the data entry tab.
     */
    public ActionForward stepOne(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        PositionDocumentForm positionForm = (PositionDocumentForm) form;
        PositionDocument positionDocument = positionForm.getPositionDocument();
        Position position = positionDocument.getPosition();
        PositionDocumentRule positionDocumentRule = new PositionDocumentRule();
        positionDocument.getPosition().setReferences();
        positionDocument.getPosition().setPositionStatus(
                new PositionStatus("A"));
        positionDocument.getPosition().setEffectiveStatus("A");
        if (positionDocumentRule.isStepOneValid(positionForm)) {

            // For a pooled position, the document's position is replaced by a template loaded from
            // the selected pooled position number and effective date. The entered effective date
            // and business unit are then copied onto that template.
            if (positionDocument.getPosition().isPooledPositionType()) {

                // this the Pooled Position Template
                Position pooledPositionTemplate = HredocServiceLocator
                        .getPositionDataAccessService().getPosition(
                                position.getPooledPosition()
                                        .getPositionNumber(),
                                position.getEffectiveDate());

                // we can't just set the pooledPositionTemplate the pooled
                // positions child of itself, we must create a clone and then
                // set the new Position to be the template and the clone of the
                // template to be the child
                pooledPositionTemplate
                        .setPooledPosition((Position) SerializationUtils
                                .clone(pooledPositionTemplate));
                pooledPositionTemplate.setTitle(pooledPositionTemplate
                .getTitle());
                pooledPositionTemplate.setEffectiveDate(positionDocument
                        .getPosition().getEffectiveDate());

                // Gives the template an empty Department, so no department is carried over from
                // the stored template; a later department refresh fills it.
                pooledPositionTemplate.setDepartment(new Department());

                pooledPositionTemplate.setEffectiveDate(getPosition(form)
                        .getEffectiveDate());
                pooledPositionTemplate.setBusinessUnit(getPosition(form)
                        .getBusinessUnit());
                pooledPositionTemplate.setReferences();

                // From here on, getPosition(form) returns the template. The status date set below
                // therefore comes from the template's effective date, which was just copied from
                // the entered position.
                positionDocument.setPosition(pooledPositionTemplate);

                positionDocument.getPosition().setCreatePositionType("P");

                // set the max headcount for pooled positions
                positionDocument.getPosition().setMaxHeadCount(
                        PositionDocument.DEFAULT_POOLED_MAX_HEAD_COUNT);
                positionDocument.getPosition().setBudgetedPosition(Boolean.FALSE);
                positionDocument.getPosition().setPositionNumber("00000000");
                positionDocument.getPosition().setPositionNumberLabel("NEW");

                pooledPositionTemplate.setStatusDate(getPosition(form)
                        .getEffectiveDate());
            } else {
                // set the max headcount for non-pooled positions
                positionDocument.getPosition().setMaxHeadCount(new BigDecimal(1));
                positionDocument.getPosition().setBudgetedPosition(Boolean.TRUE);
                positionDocument.getPosition().setCompany("IU");
                // Copies the chosen create type into the jobcode's salary plan position type. This
                // must happen before refreshWorkPeriod, which uses that value to look up the
                // position extension values.
                positionDocument
                        .getPosition()
                        .getJobcode()
                        .getSalaryPlan()
                        .getPositionType()
                        .setIuPositionType(position.getCreatePositionType());
                positionDocument.getPosition().setStatusDate(
                        position.getEffectiveDate());
                refreshWorkPeriod(mapping, form, request, response);
            }

            // Runs on both branches, after the position object may have been swapped for the
            // template, so the action fields land on the position the document now holds.
            initializeData(positionForm);

            // The "NEW" reason is not "REO", so a later department refresh keeps the location
            // entered on screen instead of taking the looked-up one.
            positionDocument.getPosition().setActionReason("NEW");
            positionForm.setShowDataEntryTab(true);
            return mapping.findForward("basic");
        } else {
            return mapping.findForward("basic");
        }
    }

    /**
     * Sets the action to "POS" and the action date to the current time as a java.sql.Date. A
     * background check that is null, empty or whitespace becomes "0".
     */
    public void initializeData(PositionDocumentForm form) {
        PositionDocument positionDocument = form.getPositionDocument();
        positionDocument.getPosition().setAction("POS");
        positionDocument.getPosition().setActionDate(
                new java.sql.Date(System.currentTimeMillis()));

        // Ensure the background check value
        if (StringUtils.isBlank(positionDocument.getPosition().getBackgroundCheck())) {
            positionDocument.getPosition().setBackgroundCheck("0");
        }
    }

    /**
     * Shows the pooled position selector only when the create type is exactly "P". A null or any
     * other value hides it.
     */
    public ActionForward createPositionPositionTypeChange(
            ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        PositionDocumentForm positionForm = (PositionDocumentForm) form;
        PositionDocument positionDocument = (PositionDocument) positionForm
                .getDocument();

        if ("P".equals(positionDocument.getPosition().getCreatePositionType())) {
            positionForm.setShowPooledPositionSelector(true);
        } else {
            positionForm.setShowPooledPositionSelector(false);
        }

        return mapping.findForward("basic");
    }

    // set the methodToCall to be null
    public void doCleanup(ActionForm kualiForm) {
        ((KualiForm) kualiForm).setMethodToCall(null);
    }

    /**
     * Dispatches on referencesToRefresh, the lookup field that just returned. At most one branch
     * runs; a null or unmatched value changes nothing and still forwards to "basic".
     */
    public ActionForward refresh(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        PositionDocumentForm positionForm = (PositionDocumentForm) form;
        PositionDocument positionDocument = (PositionDocument) positionForm
                .getDocument();
        Position position = getPosition(form);

        if (StringUtils.equals("document.position.department",
                positionForm.getReferencesToRefresh())) {
            refreshDepartment(mapping, form, request, response);
        } else if (StringUtils.equals(
                "document.position.reportsToPosition",
                positionForm.getReferencesToRefresh())) {
            // Reloads the reports-to position by the number and effective date the lookup put on
            // the form. The stored record replaces the partial object.
            Position posReportsTo = positionDocument.getPosition()
                    .getReportsToPosition();
            position = (Position) HredocServiceLocator
                    .getPositionDataAccessService().getPosition(
                            posReportsTo.getPositionNumber(),
                            posReportsTo.getEffectiveDate());
            positionDocument.getPosition().setReportsToPosition(position);
        } else if (StringUtils.equals("document.position.jobcode",
                positionForm.getReferencesToRefresh())) {
            // Sets the flag so that refreshJobcode overwrites the title with the new jobcode's
            // description.
            positionForm.setFromJobCodeLookup(true);
            refreshJobcode(mapping, form, request, response);
        }

        return mapping.findForward("basic");
    }

    /**
     * Works only when the jobcode id field passes the required-input check. The title is
     * overwritten only when the validation passes and the call came from a lookup or from a direct
     * refreshJobcode request.
     */
    public ActionForward refreshJobcode(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        PositionDocumentForm positionForm = (PositionDocumentForm) form;
        PositionDocument positionDocument = (PositionDocument) positionForm
                .getDocument();
        Position position = getPosition(form);

        Position originalPosition = getOriginalPosition(form);

        if (WebValidationHelper.validateRequiredWebInput(form,
                "document.position.jobcode.jobcode")) {

            PositionJobCodeTypeValidation positionJobCodeTypeValidation = new PositionJobCodeTypeValidation(
                    "document.position.jobcode.jobcode",
                    originalPosition, position, "Jobcode Id");

            if (positionJobCodeTypeValidation.validatePositionJobCode()) {
                // refreshDocument clears the flag, and then methodToCall names save, route or
                // similar, so a title the user typed survives those actions.
                if (positionForm.isFromJobCodeLookup()
                        || "refreshJobcode".equals(positionForm
                                .getMethodToCall())) {
                    position.setTitle(position.getJobcode()
                            .getJobcodeDescription());
                }
            }
            // Runs whenever the jobcode input is present, even when the jobcode validation fails.
            refreshWorkPeriod(mapping, form, request, response);
        }
        return mapping.findForward("basic");
    }

    public ActionForward detailedDescription(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        PositionDocumentForm positionForm = (PositionDocumentForm) form;
        return mapping.findForward("basic");
    }

    /**
     * Refresh Department code
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws DataNotFoundException
     */
    public ActionForward refreshDepartment(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws DataNotFoundException {
        Department department;

        Position position = getPosition(form);
        Position originalPosition = getOriginalPosition(form);

        // Holds the department the user entered or looked up: its id, setid and effective date are
        // the lookup keys below.
        Department template = getPosition(form).getDepartment();

        if (WebValidationHelper.validateRequiredWebInput(form,
                "document.position.department.departmentId")) {

            PositionDepartmentTypeValidation positionDepartmentTypeValidation = new PositionDepartmentTypeValidation(
                    "document.position.department.departmentId",
                    originalPosition, position, "Department Id");

            if (positionDepartmentTypeValidation.validatePositionDeparment()) {
                Department deptTemp = template;
                // The department id is upper-cased before the lookup, so an entered "abc" is
                // looked up as "ABC".
                department = HredocServiceLocator.getPositionDataAccessService()
                        .getDepartment(
                                deptTemp.getDepartmentId().toUpperCase(),
                                deptTemp.getSetid(),
                                deptTemp.getEffectiveDate());

                // Only users allowed to edit the location get this handling
                if (new PositionDocumentRule().allowLocationEdit()) {

                    // if the action reason is a REO, take the location from
                    // the looked up department
                    if (StringUtils.equals(position.getActionReason(), "REO")) {
                        position.getDepartment().setLocation(
                                department.getLocation());

                        // otherwise, it is not a REO - only make sure the
                        // location is retained,
                        // by reusing the value entered in the screen
                    } else {
                        department.setLocation(position.getDepartment()
                                .getLocation());
                    }
                }

                // The department is replaced only after the validation passes; otherwise the form
                // keeps what the user typed.
                getPosition(form).setDepartment(department);
            }
        }
        return mapping.findForward("basic");
    }

    /**
     * Jobcode is changed, the workperiod needs to be refreshed
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward refreshWorkPeriod(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        // An empty frequency code is filled with the key of the first entry from
        // StandardHoursFrequencyValueFinder. A non-empty code is reloaded from the service for the
        // position's effective date.
        Position position = getPosition(form);
        StandardHoursFrequency shf = position.getJobcode()
                .getStandardHoursFrequency();

        // request reference of default values in the db
        if (StringUtils.isEmpty(shf.getStandardHoursFrequency())) {
            shf.setStandardHoursFrequency((String) ((KeyLabelPair) new StandardHoursFrequencyValueFinder()
                    .getKeyValues().get(0)).getKey());
        } else {
            shf = HredocServiceLocator.getPositionDataAccessService()
                    .getStandardHoursFrequency(
                            shf.getStandardHoursFrequency(),
                            position.getEffectiveDate());
        }

        // Reads the code from the jobcode's current frequency object. In the empty case this is
        // the same object that just got the default, so the defaulted code is used. In the other
        // case it is the same code that was reloaded.
        PositionExtensionValues positionExtensionValues = HredocServiceLocator
                .getPositionDataAccessService().getPosnDatEdtData(
                        position.getJobcode().getSalaryPlan().getPositionType()
                                .getIuPositionType(),
                        position.getJobcode().getStandardHoursFrequency()
                                .getStandardHoursFrequency(),
                        position.getEffectiveDate());

        position.setPositionExtensionValues(positionExtensionValues);
        // Only now is the reloaded frequency attached to the jobcode; the extension lookup above
        // did not need it.
        position.getJobcode().setStandardHoursFrequency(shf);
        return mapping.findForward("basic");
    }

    /**
     * These helpers all go through the form's PositionDocument, so they always see the position
     * currently on the document, including a swapped-in pooled template.
     */
    protected Position getPosition(ActionForm form) {
        return getPositionDocument(form).getPosition();
    }

    protected Position getOriginalPosition(ActionForm form) {
        return getPositionDocument(form).getOriginalPosition();
    }

    protected PositionDocument getPositionDocument(ActionForm form) {
        PositionDocumentForm positionForm = (PositionDocumentForm) form;
        return positionForm.getPositionDocument();
    }

    /**
     * Only forwards to "basic". FTE is recalculated inside refreshDocument before save, route,
     * blanket approve and saveToPeopleSoft.
     */
    public ActionForward calculateFTE(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        return mapping.findForward("basic");
    }

    public ActionForward route(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        // Skips the refresh when messages are already present, but still routes through the
        // superclass.
        if (GlobalVariables.getMessageMap().isEmpty()) {
            refreshDocument(mapping, form, request, response);
        }
        ActionForward forward = super.route(mapping, form, request, response);
        return forward;
    }

    public ActionForward save(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // Each saving action refreshes the document first, so stored values and FTE match the
        // current lookups.
        refreshDocument(mapping, form, request, response);
        return super.save(mapping, form, request, response);
    }

    public ActionForward blanketApprove(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        refreshDocument(mapping, form, request, response);
        return super.blanketApprove(mapping, form, request, response);
    }

    public ActionForward saveToPeopleSoft(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        refreshDocument(mapping, form, request, response);
        return super.saveToPeopleSoft(mapping, form, request, response);
    }

    /**
     * 
     * This method fires all the methods enacted on fields marked with refresh
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @throws Exception
     */
    public void refreshDocument(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        PositionDocumentForm positionForm = (PositionDocumentForm) form;
        Position position = positionForm.getPositionDocument().getPosition();

        // The whole refresh is skipped if the global message map holds any message.
        if (GlobalVariables.getMessageMap().isEmpty()) {
            PositionDocumentRule positionDocumentRule = new PositionDocumentRule();
            // Department goes first; the jobcode and work period refreshes come after it.
            refreshDepartment(mapping, form, request, response);
            // Keeps the frequency the jobcode held before refreshJobcode, whose own work-period
            // refresh can replace it. It is put back just before the final work-period refresh,
            // which reloads it again.
            StandardHoursFrequency shf = position.getJobcode()
                    .getStandardHoursFrequency();
            if (positionForm.getPositionDocument().getPosition().getJobcode()
                    .getJobcode() != null) {
                // Clearing the flag keeps the position title from being overwritten during a save
                // or route.
                positionForm.setFromJobCodeLookup(false);
                if (positionDocumentRule.allowJobcodeEdit()) {
                    refreshJobcode(mapping, form, request, response);
                }
            }
            position.getJobcode().setStandardHoursFrequency(shf);
            refreshWorkPeriod(mapping, form, request, response);

            Position posReportsTo = position.getReportsToPosition();
            // Reloads the reports-to position; if the lookup returns null, the position keeps its
            // existing reports-to object.
            posReportsTo = (Position) HredocServiceLocator
                    .getPositionDataAccessService().getPosition(
                            posReportsTo.getPositionNumber(),
                            posReportsTo.getEffectiveDate());
            if (posReportsTo != null) {
                position.setReportsToPosition(posReportsTo);
            }

            // the new FTE should be updated at each refresh of the document
            positionDocumentRule.calculateFTE();
        }
    }
}
