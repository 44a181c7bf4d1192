/*
 * Finds the business rules class that the data dictionary configures for the document held in
 * HreContext, and creates an instance of it when it is a HredocFieldEditRule.
 */
package edu.iu.hrms.hredoc.util.ricehelpers;

import edu.iu.hrms.hredoc.document.rule.HredocFieldEditRule;
import edu.iu.hrms.hredoc.util.HreContext;

import org.kuali.rice.kns.datadictionary.DocumentEntry;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.rule.BusinessRule;
import org.kuali.rice.kns.service.DataDictionaryService;
import org.kuali.rice.kns.service.KNSServiceLocator;

public class DataDictionaryHelper {

	public static Class<BusinessRule> getBusinessRuleClass(){
		Document document = HreContext.getDocument();
        DataDictionaryService ddService = KNSServiceLocator.getDataDictionaryService();
        DocumentEntry docEntry = ((DocumentEntry)ddService.getDataDictionary().getDocumentEntry(document.getClass().getName()));
        return docEntry.getBusinessRulesClass();
	}
	
	 public static HredocFieldEditRule getHRMSDocumentRules(){
		 Class<BusinessRule> clazz = getBusinessRuleClass();
		 try{
		  // A class that is not a HredocFieldEditRule, a null class or a failed instantiation all
		  // yield null. A missing document or entry in getBusinessRuleClass throws instead,
		  // because that call sits outside the try.
		  if (!HredocFieldEditRule.class.isAssignableFrom(clazz)){
		             return null;
		  }
		  HredocFieldEditRule rules = (HredocFieldEditRule)clazz.newInstance();
		  return rules;
         }catch(Exception e){
        	 return null;
         }
	 }
	
}
