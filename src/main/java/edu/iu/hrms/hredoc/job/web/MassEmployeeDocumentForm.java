/*
 * Struts form for mass employee documents: it exposes the form's document as a
 * MassEmployeeDocument, holds a result bean that search replaces with a blank one, and carries a
 * selected flag.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class MassEmployeeDocumentForm extends EmployeeActivitiesForm {

	private static final long serialVersionUID = -985125593799583287L;
	private MassEmployeeActionResultBean massResultBean = new MassEmployeeActionResultBean();
	private boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public MassEmployeeDocument getMassDocument() {
		return (MassEmployeeDocument) getDocument();
	}
	
	public MassEmployeeActionResultBean getMassResultBean() {
		return massResultBean;
	}

	public void setMassResultBean(MassEmployeeActionResultBean massResultBean) {
		this.massResultBean = massResultBean;
	}

	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping, request);
		// Unchecks every row before request values are bound, because a browser sends nothing for
		// an unchecked checkbox, so only boxes submitted with this request end up checked.
		if (getMassDocument() != null) {
			List<MassEmployeeActionResultBean> tempList = getMassDocument()
					.getJobs();
			for (MassEmployeeActionResultBean temp : tempList) {
				temp.setInclude(false);
			}
		}
	}
}
