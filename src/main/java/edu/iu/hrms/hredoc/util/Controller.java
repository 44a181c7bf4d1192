/*
 * Declares lookups that return key-label lists for choices, translate codes to short or long
 * names, and supply pay frequency factors, action reasons and descriptions, document actions,
 * position types and codes, salary steps and default rates, and document notes. Most of its 24
 * methods take a Date alongside their codes.
 */
package edu.iu.hrms.hredoc.util;

import edu.iu.hrms.hredoc.cache.CacheResult;
import edu.iu.hrms.hredoc.document.DocumentAction;
import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kns.bo.Note;

@SuppressWarnings("unchecked")
public interface Controller {
    List<KeyLabelPair> getXLATShortNmKeyVals(String xlatCd, Date date);

    List<KeyLabelPair> getNmKeyVals(String xlatCd, Date date);

    String getXLATShortNm(String xlatCd, String code, Date effectiveDate);

    String getXLATLongNm(String xlatCd, String code, Date effectiveDate);

    List<KeyLabelPair> getLocations();

    BigDecimal getFreqAnnlFactor(String sunSalPln, Date date);

    String getPositionTypeFromSalAdminPlan(String sunSalPln, String grade, Date date);

    /**
     * The two flags are Boolean wrappers, so implementations can receive null as well as true or
     * false.
     */
    List<KeyLabelPair> getActionReasonKeyVals(String actnCd, String personTypeCode, String sunSalPln,
                                              Boolean displayActionCheckBoxes, Boolean caseInsensitiveSearch);

    List<KeyLabelPair> getDocumentActions(String docType, String rteStatusCode);

    List<KeyLabelPair> getTaxLocations();

    List<KeyLabelPair> getBusinessUnits();

    List<KeyLabelPair> getPositionTypes(Date date);

    List<KeyLabelPair> getPositionCodes(Date date);

    /**
     * Takes the same inputs as getValidPositionTypes; this one returns key-label pairs, the other
     * plain strings.
     */
    public List<KeyLabelPair> getValidPositionTypeKeyLabelPairs(String positionCode, Date date);


    public List<String> getValidPositionTypes(String positionCode, Date date);

    List<KeyLabelPair> getPSPaygroups(Date date);

    List<KeyLabelPair> getProrateOption(Date effectiveDate);

    String getActionReasonDescr(String actnCd, String reasCd, Date date);

    /**
     * The only method declaring a checked exception; callers must catch or pass on
     * DataNotFoundException.
     */
    DocumentAction getDocumentAction(String documentActionCode) throws DataNotFoundException;

    String getActionDescription(String actnCd);

    BigDecimal getDefaultCompRateByStepProgression(Date effectiveDate, String campus, String salaryAdminPlan,
                                                   String grade, String extStep);

    List<String> getSteps(String salAdminPlan, String grade, String extStep, Date effectiveDate);

    List<Note> getNotes(String documentHeaderId);

    @CacheResult
    List<KeyLabelPair> getXLATLongNmKeyVals(String xlatCd, Date date);
}
