/*
 * Holds one consensus code row: the code, its description and the date it takes effect, with plain
 * getters and setters that store values unchanged.
 */
package edu.iu.hrms.hredoc.position;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;

/**
 * ConsensusCode.
 *
 */
public class ConsensusCode extends HreBusinessObject {

	private static final long serialVersionUID = -4348178825975233966L;
	
	private String consensusCode;
	private String consensusDescription;
	/**
	 * The effective date is a java.sql.Date, as imported, so callers must pass that type rather
	 * than java.util.Date.
	 */
	private Date effectiveDate;
	

	public ConsensusCode(){
		super();
	}

	public String getConsensusCode() {
		return consensusCode;
	}

	public void setConsensusCode(String consensusCode) {
		this.consensusCode = consensusCode;
	}

	public String getConsensusDescription() {
		return consensusDescription;
	}

	public void setConsensusDescription(String consensusDescription) {
		this.consensusDescription = consensusDescription;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}	
}
