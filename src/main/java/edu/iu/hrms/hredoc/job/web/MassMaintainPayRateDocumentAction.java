/*
 * Pay-rate variant of the mass action that replaces applyDefault so that, besides the effective
 * date and action reason, checked rows also get an adjusted comp rate from the document's flat,
 * increment or percent default. Every other handler, including search, locking and the workflow
 * actions, is inherited unchanged.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.job.document.MassMaintainPayRateDocument;
import edu.iu.hrms.hredoc.job.document.rule.MassDocumentRule;
import edu.iu.hrms.hredoc.job.document.rule.MassMaintainPayRateDocumentRule;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MassMaintainPayRateDocumentAction extends MassEmployeeDocumentAction {
	
	// Mass maintain pay rate needs to override this method
	@Override
	public ActionForward applyDefault(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
		Date defaultDate = massForm.getMassDocument().getDefaultEffectiveDate();
		String defaultActionReason = massForm.getMassDocument().getDefaultActionReason();
		// Rows change only when both the shared default rule and the comp rate modifier rule pass.
		if(new MassDocumentRule().isDefaultActionValid() && new MassMaintainPayRateDocumentRule().validateCompRateModifier()){
			BigDecimal defaultCompRate = ((MassMaintainPayRateDocument)massForm.getMassDocument()).getDefaultCompRate();
			BigDecimal defaultIncrRate = ((MassMaintainPayRateDocument)massForm.getMassDocument()).getDefaultIncrRate();
			BigDecimal defaultPercRate = ((MassMaintainPayRateDocument)massForm.getMassDocument()).getDefaultPercentRate();
			List<MassEmployeeActionResultBean> list = massForm.getMassDocument().getJobs();
			for(MassEmployeeActionResultBean temp:list){
				if(temp.isInclude()){
					temp.setEffectiveDate(defaultDate);
					temp.setActionReason(defaultActionReason);
					// The three defaults are applied in order and each non-zero one overwrites the
					// last, so a percent default wins over an increment, which wins over a flat
					// rate.
					if(defaultCompRate.compareTo(BigDecimal.ZERO) != 0){
						BigDecimal dfCompRate = defaultCompRate.setScale(2,BigDecimal.ROUND_HALF_UP);
						temp.setAdjustedCompRate(dfCompRate);
					}
					if(defaultIncrRate.compareTo(BigDecimal.ZERO) != 0){
						// Increment example: comp rate 20.00 plus 1.255 gives 21.255, rounded half
						// up to 21.26.
						BigDecimal newRate = temp.getCompRate().add(defaultIncrRate);
						newRate = newRate.setScale(2,BigDecimal.ROUND_HALF_UP);
						temp.setAdjustedCompRate(newRate);
					}
					if(defaultPercRate.compareTo(BigDecimal.ZERO) != 0){
						// Percent example: 3 becomes 0.03, and comp rate 20.00 plus 0.03 × 20.00
						// gives 20.6000, stored as 20.60.
						BigDecimal defPercRate = defaultPercRate.divide(new BigDecimal(100));
						BigDecimal newRate = temp.getCompRate().add(defPercRate.multiply(temp.getCompRate()));
						newRate = newRate.setScale(2,BigDecimal.ROUND_HALF_UP);
						temp.setAdjustedCompRate(newRate);
					}
				}
			}
		}
		return mapping.findForward("basic");
	}
}
