/*
 * Hire-for-additional-pay document with type code SA and its own title format.
 */
package edu.iu.hrms.hredoc.additionalpay.document;

import edu.iu.hrms.hredoc.position.Position;

import java.sql.Date;

import org.kuali.rice.kns.service.KNSServiceLocator;

public class HireForSummerPayDocument extends HireForAdditionalPayDocument {

	private static final long serialVersionUID = -3998788693914570451L;

	@Override
    public String getDocumentTypeCode() {
        return "SA";
    }

    @Override
    public String getDocumentTitle() {
        // Mixes sources: the employee id comes from the AdditionalPay's job, the employment record
        // from this document's own job, and the suffix from that job's salary admin plan rather
        // than the position type.
        String title = getTitleSummerPay(getAdditionalPay().getEffectiveDate(), getAdditionalPay().getPosition(), this.getAdditionalPay().getJob().getEmployee().getEmplid(), getJob().getEmplRecord(), null);
        title += " (" + getJob().getSal_admin_plan() + ")";
        return title;
    }
    
    /**
     * Builds the title piece by piece and skips the type, plan and department text when the
     * position is null. In that case the result starts with a space, e.g. emplId 123 and emplRcd 0
     * give " UnivId: 123-0".
     */
    public String getTitleSummerPay(Date effdt, Position position, String emplId, Integer emplRcd, Integer count){
        String title = "";
        if (position!=null) {
            if (effdt==null) {
                title = "Type: " + position.getPositionType() + " SalPlan: " + (position.isAcademicPositionType()?"AP":"APS") + " Dept: " + position.getDepartment().getDepartmentId();
            } else {
            // A non-null date is formatted by the KNS date-time service and put first.
            title = KNSServiceLocator.getDateTimeService().toDateString(effdt) + " Type: " + position.getPositionType() + " SalPlan: " + (position.isAcademicPositionType()?"AP":"APS") + " Dept: " + position.getDepartment().getDepartmentId();
        }
        }
        title += (emplId==null?"":  " UnivId: " + emplId);
        title += (emplRcd==null?"": "-" + emplRcd);
        title += (count==null?"": " Count: " + count);
        
        return title;
    }
}
