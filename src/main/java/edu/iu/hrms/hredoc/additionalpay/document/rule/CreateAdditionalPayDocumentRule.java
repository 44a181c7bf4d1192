package edu.iu.hrms.hredoc.additionalpay.document.rule;

/**
 * Rule of the Create Additional Pay document (AP). Its checks are those of AdditionalPayDocumentRule,
 * whose "AP" branches hold what is particular to it: the effective date must fall within the
 * job row's dates and no additional pay with the same earn code may start on that date.
 */
public class CreateAdditionalPayDocumentRule extends AdditionalPayDocumentRule {
}
