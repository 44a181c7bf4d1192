package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.math.BigDecimal;

/**
 * Up to two earn codes with their distribution percentages (leave documents). Both earn codes
 * start as empty objects, not null; earnsDistType is "N" (none) or "P" (percent).
 */
public class EarningsDistribution extends HreBusinessObject {
    private static final long serialVersionUID = 3676905788988240134L;

    private EarnCode earnCode = new EarnCode();
    private EarnCode earnCode2 = new EarnCode();
    private BigDecimal distPct;
    private BigDecimal distPct2;
    private String earnsDistType;

    public EarnCode getEarnCode() {
        return earnCode;
    }

    public void setEarnCode(EarnCode earnCode) {
        this.earnCode = earnCode;
    }

    public EarnCode getEarnCode2() {
        return earnCode2;
    }

    public void setEarnCode2(EarnCode earnCode2) {
        this.earnCode2 = earnCode2;
    }

    public BigDecimal getDistPct() {
        return distPct;
    }

    public void setDistPct(BigDecimal distPct) {
        this.distPct = distPct;
    }

    public BigDecimal getDistPct2() {
        return distPct2;
    }

    public void setDistPct2(BigDecimal distPct2) {
        this.distPct2 = distPct2;
    }

    public String getEarnsDistType() {
        return earnsDistType;
    }

    public void setEarnsDistType(String earnsDistType) {
        this.earnsDistType = earnsDistType;
    }
}
