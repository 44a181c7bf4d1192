package edu.iu.hrms.hredoc.job;

import java.io.Serializable;

/**
 * One error of one row of a mass document. It is kept on the document so that the action can put
 * it back into the message map on each request while its row is still in the result list.
 */
public class MassEmployeeErrorMessage implements Serializable {
	private static final long serialVersionUID = -2093468815177234610L;

	private String propertyName;
	private String messageKey;
	private String[] params;
	private MassEmployeeActionResultBean job;

	public MassEmployeeErrorMessage(String propertyName, String messageKey, String[] params, MassEmployeeActionResultBean job) {
		this.propertyName = propertyName;
		this.messageKey = messageKey;
		this.params = params;
		this.job = job;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getMessageKey() {
		return messageKey;
	}

	public String[] getParams() {
		return params;
	}

	public MassEmployeeActionResultBean getJob() {
		return job;
	}
}
