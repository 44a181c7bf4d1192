/*
 * Holds one finance object code string as a bean, with a no-argument constructor for frameworks
 * that fill it through the setter and a one-argument constructor for building it directly.
 */
package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

/**
 * A finance object code, as derived for an earning.
 */
public class ObjectCode extends HreBusinessObject {
    private static final long serialVersionUID = -3047711952803640217L;

    private String objectCode;

    public ObjectCode() {
    }

    public ObjectCode(String objectCode) {
        this.objectCode = objectCode;
    }

    public String getObjectCode() {
        return objectCode;
    }

    public void setObjectCode(String objectCode) {
        this.objectCode = objectCode;
    }
}
