/*
 * Checks that exactly one of the three default rates on a mass pay-rate document is nonzero, and
 * records an error otherwise. Null rates are first written back to the document as zero, so the
 * method changes the document it validates.
 */
package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.job.document.MassMaintainPayRateDocument;

import java.math.BigDecimal;

import org.kuali.rice.kns.util.GlobalVariables;

public class MassMaintainPayRateDocumentRule extends MassDocumentRule {

  public boolean validateCompRateModifier() {

    MassMaintainPayRateDocument doc =
      (MassMaintainPayRateDocument) this.getMassEmployeeDocument();

    // Writing zero back to the document means a later read of a missing rate sees zero instead of
    // null.
    if (doc.getDefaultCompRate() == null) {
      doc.setDefaultCompRate(new BigDecimal(0));
    }

    if (doc.getDefaultIncrRate() == null) {
      doc.setDefaultIncrRate(new BigDecimal(0));
    }

    if (doc.getDefaultPercentRate() == null) {
      doc.setDefaultPercentRate(new BigDecimal(0));
    }

    // Rates are compared to zero by value regardless of scale, so 0.00 counts as zero here.
    if (doc.getDefaultCompRate().signum() == 0
      && doc.getDefaultIncrRate().signum() == 0
      && doc.getDefaultPercentRate().signum() == 0) {

      // Comp, increment and percent all zero, so there is no rate to apply.
      GlobalVariables.getMessageMap().putError("document.defaultCompRate",
        "error.massPayRate.noCompRate", new String[0]);
      return false;
    } else if (doc.getDefaultCompRate().signum() != 0) {
      if (doc.getDefaultIncrRate().signum() != 0) {

        // Comp and increment both set. For example comp 5 with increment 2 fails, while comp 5
        // alone passes.
        GlobalVariables.getMessageMap().putError("document.defaultCompRate",
          "error.massPayRate.moreThanOneCompRate", new String[0]);
        return false;

      } else if (doc.getDefaultPercentRate().signum() != 0) {
        GlobalVariables.getMessageMap().putError("document.defaultCompRate",
          "error.massPayRate.moreThanOneCompRate", new String[0]);
        return false;
      }
    } else if (doc.getDefaultIncrRate().signum() != 0) {
      if (doc.getDefaultPercentRate().signum() != 0) {
        // Increment and percent both set while comp is zero. This error is attached to the
        // increment field instead of the comp field.
        GlobalVariables.getMessageMap().putError("document.defaultIncrRate",
          "error.massPayRate.moreThanOneCompRate", new String[0]);
        return false;
      }
    }

    return true;
  }
}
