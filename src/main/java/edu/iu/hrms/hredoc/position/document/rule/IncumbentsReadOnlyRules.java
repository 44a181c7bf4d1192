/*
 * Turns a list of incumbents into read-only property paths, one group per list index, under the
 * property name given at construction.
 */
package edu.iu.hrms.hredoc.position.document.rule;

import edu.iu.hrms.hredoc.position.Incumbent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IncumbentsReadOnlyRules{
	
	/**
	 * Shared across calls, so each getReadOnlyFields call adds to and returns this same set.
	 */
	private Set<String> readOnlyFields = new HashSet<String>();
	private String propertyName;
	private List<Incumbent> incumbents;
	
	public IncumbentsReadOnlyRules(String propName, List<Incumbent> incumbtDisplayList){
		propertyName = propName;
		incumbents = incumbtDisplayList;
	}
	
	
	public Set<String> getReadOnlyFields() {
		
		for(Incumbent incbnt : incumbents){
			// For the property name "document.position.incumbents", the second entry yields the
			// prefix "document.position.incumbents[1]".
			String beginPropName = propertyName + "[" +incumbents.indexOf(incbnt)+"]";
			readOnlyFields.addAll(getReadOnlyFieldsForIncumbent(incbnt, beginPropName));
		}
		
		return readOnlyFields;
	}
	
	public Set<String> getReadOnlyFieldsForIncumbent(Incumbent incumbent, String beginPropName) {
		Set<String> readOnlyFields = new HashSet<String>();
		readOnlyFields.add(beginPropName+".emplid");
		readOnlyFields.add(beginPropName+".emplRecord");
		readOnlyFields.add(beginPropName+".emplName");
		
		return readOnlyFields;
	}
	
}
