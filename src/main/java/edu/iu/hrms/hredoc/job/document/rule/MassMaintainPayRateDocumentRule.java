package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.job.document.MassMaintainPayRateDocument;

import java.math.BigDecimal;

import org.kuali.rice.kns.util.GlobalVariables;

public class MassMaintainPayRateDocumentRule extends MassDocumentRule {

  /**
   * Exactly one of the comp, increment and percent defaults must be nonzero. Null defaults are
   * first set to zero and stored back on the document.
   */
  public boolean validateCompRateModifier() {

    MassMaintainPayRateDocument doc =
      (MassMaintainPayRateDocument) this.getMassEmployeeDocument();

    if (doc.getDefaultCompRate() == null) {
      doc.setDefaultCompRate(new BigDecimal(0));
    }

    if (doc.getDefaultIncrRate() == null) {
      doc.setDefaultIncrRate(new BigDecimal(0));
    }

    if (doc.getDefaultPercentRate() == null) {
      doc.setDefaultPercentRate(new BigDecimal(0));
    }

    // BigDecimal.equals also compares scale, so 0.00 does not equal ZERO and counts as a nonzero
    // rate here.
    if (doc.getDefaultCompRate().equals(BigDecimal.ZERO)
      && doc.getDefaultIncrRate().equals(BigDecimal.ZERO)
      && doc.getDefaultPercentRate().equals(BigDecimal.ZERO)) {

      GlobalVariables.getMessageMap().putError("document.defaultCompRate",
        "error.massPayRate.noCompRate", new String[0]);
      return false;
    } else if (!doc.getDefaultCompRate().equals(BigDecimal.ZERO)) {
      if (!doc.getDefaultIncrRate().equals(BigDecimal.ZERO)) {

        GlobalVariables.getMessageMap().putError("document.defaultCompRate",
          "error.massPayRate.moreThanOneCompRate", new String[0]);
        return false;

      } else if (!doc.getDefaultPercentRate().equals(BigDecimal.ZERO)) {
        GlobalVariables.getMessageMap().putError("document.defaultCompRate",
          "error.massPayRate.moreThanOneCompRate", new String[0]);
        return false;
      }
    } else if (!doc.getDefaultIncrRate().equals(BigDecimal.ZERO)) {
      // With comp at zero, setting both increment and percent puts the error on the increment
      // field.
      if (!doc.getDefaultPercentRate().equals(BigDecimal.ZERO)) {
        GlobalVariables.getMessageMap().putError("document.defaultIncrRate",
          "error.massPayRate.moreThanOneCompRate", new String[0]);
        return false;
      }
    }

    return true;
  }
}
