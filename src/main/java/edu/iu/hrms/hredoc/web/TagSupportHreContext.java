package edu.iu.hrms.hredoc.web;

import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.util.HreContext;

public class TagSupportHreContext {

	/**
	 * This returns the current mass update row from the context.
	 */
	public MassEmployeeActionResultBean getCurrentMassEmployeeActionResultBean() {
		// The row lives in HreContext, not in this object, so every instance sees the same row.
		return HreContext.getCurrentMassDocumentRow();
	}

	/**
	 * This sets up the current mass update row in the context.
	 */
	public void setCurrentMassEmployeeActionResultBean(MassEmployeeActionResultBean massEmployeeActionResultBean) {
		HreContext.setCurrentMassDocumentRow(massEmployeeActionResultBean);
	}

    /**
     * The index is kept in HreContext alongside the current row.
     */
    public void setAssignmentIndex(Integer assignmentIndex) {
        HreContext.setAssignmentIndex(assignmentIndex);
    }
}
