/*
 * Struts form for the maintain-position document; its reset override only delegates, so reset
 * behaviour is inherited unchanged.
 */
package edu.iu.hrms.hredoc.position.web;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class MaintainPositionDocumentForm extends PositionDocumentForm {
	private static final long serialVersionUID = 6960297174018632913L;

    @Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping, request);
	}
	
}
