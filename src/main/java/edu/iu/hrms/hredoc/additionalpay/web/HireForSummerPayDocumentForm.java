/*
 * Form for the hire-for-summer-pay action; it adds only a serialization version.
 */
package edu.iu.hrms.hredoc.additionalpay.web;

public class HireForSummerPayDocumentForm extends HireForAdditionalPayDocumentForm {

    private static final long serialVersionUID = -5196718024261996034L;
}
