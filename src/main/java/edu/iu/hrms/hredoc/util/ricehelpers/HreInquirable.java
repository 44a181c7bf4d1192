/*
 * Inquirable that reads the current request, and its parameters, from HreContext rather than from
 * method arguments.
 */
package edu.iu.hrms.hredoc.util.ricehelpers;

import edu.iu.hrms.hredoc.util.HreContext;

import javax.servlet.http.HttpServletRequest;

import org.kuali.rice.kns.inquiry.KualiInquirableImpl;

public class HreInquirable extends KualiInquirableImpl {

	public HttpServletRequest getRequest(){
		return HreContext.getHttpServletRequest();
	}
	
	public String getParameter(String name){
		return getRequest().getParameter(name);
	}
	
}
