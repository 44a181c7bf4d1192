package edu.iu.hrms.hredoc.document.rule;

/**
 * This interface marks rule classes that require some basic post-processing
 * after rule processing has occurred.
 * 
 */
public interface RulePostProcessor 
{
	
	/**
	 * Does default post processing of fields.
	 */
	public void postProcessRules();
}
