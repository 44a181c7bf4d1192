/*
 * Rule for maintaining an existing additional pay. It makes the earn code and the additional pay
 * reason read-only on top of the inherited read-only fields. Routing passes only when step-one
 * validation passes and then the parent's route rules also pass.
 */
package edu.iu.hrms.hredoc.additionalpay.document.rule;

import edu.iu.hrms.hredoc.util.TimelessDate;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.util.GlobalVariables;

public class MaintainAdditionalPayDocumentRule extends AdditionalPayDocumentRule {

    @Override
    public Set<String> getReadOnlyFields() {
        Set<String> readOnlyFields = new HashSet<String>();
        readOnlyFields = super.getReadOnlyFields();
        readOnlyFields.add("document.additionalPay.earnCode.earnCode");
        readOnlyFields.add("document.additionalPay.additionalPayReason");

        return readOnlyFields;
    }

    @Override
    protected boolean processCustomRouteDocumentBusinessRules(Document document) {
        // The && short-circuits, so when step-one validation fails the parent's route rules are
        // never run.
        return this.validateStepOne() && super.processCustomRouteDocumentBusinessRules(document);
    }

    /**
     * Validates the existing document fields
     * 
     * @return Boolean which says weather there are valid fields on this form or
     *         not
     */
    @Override
    public boolean validateStepOne() {
        // The parent's boolean result is ignored; its errors land in the global message map, which
        // decides the return value below.
        super.validateStepOne();

        TimelessDate updateEffectiveDate = new TimelessDate(this.getAdditionalPayForm().getOriginalAdditionalPay().getEffectiveDate());
        TimelessDate newEffectiveDate = new TimelessDate(this.getAdditionalPayForm().getAdditionalPay().getEffectiveDate());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

        // Success means the request-wide message map has no errors, so an error recorded by any
        // earlier check in the same request also makes this return false.
        return GlobalVariables.getMessageMap().isEmpty();

    }

}
