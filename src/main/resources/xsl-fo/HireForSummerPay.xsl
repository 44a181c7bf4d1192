<?xml version="1.0" encoding="UTF-8"?>
<!-- SA: the hire for summer pay document (XStream XML of additionalpay.document.HireForSummerPayDocument) as XSL-FO for FOP.
     Stored in HRE_STYLESHEET_T with its line breaks removed, so no text runs across a line break. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:fo="http://www.w3.org/1999/XSL/Format"
    xmlns:h="xalan://edu.iu.hrms.hredoc.transformXml.TransformXMLHelpers" exclude-result-prefixes="h">
  <xsl:template match="/*">
    <fo:root>
      <fo:layout-master-set>
        <fo:simple-page-master master-name="page" page-height="11in" page-width="8.5in" margin="0.75in">
          <fo:region-body/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="page" font-family="Helvetica" font-size="10pt">
        <fo:flow flow-name="xsl-region-body">
          <fo:block font-size="14pt" font-weight="bold">HR e-Doc <xsl:value-of select="documentNumber"/>: Hire for Summer Pay</fo:block>
          <fo:block>Document type: <xsl:value-of select="documentType"/></fo:block>
          <fo:block>Status: <xsl:value-of select="workflowDocumentData/documentStatus"/></fo:block>
          <fo:block>Initiator emplid: <xsl:value-of select="initiatorImplId"/></fo:block>
          <xsl:if test="string(entryPosition/positionNumber)"><fo:block>Entry position: <xsl:value-of select="entryPosition/positionNumber"/>&#160;<xsl:value-of select="entryPosition/title"/></fo:block></xsl:if>
          <xsl:apply-templates select="additionalPay"/>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>
  <xsl:template match="additionalPay">
    <fo:block font-weight="bold" space-before="10pt" border-bottom="0.5pt solid black">Employee</fo:block>
    <fo:block>Name: <xsl:value-of select="job/employee/name"/></fo:block>
    <fo:block>Emplid: <xsl:value-of select="job/employee/emplid"/>, record <xsl:value-of select="job/emplRecord"/></fo:block>
    <fo:block>Job position: <xsl:value-of select="job/position/positionNumber"/>&#160;<xsl:value-of select="job/position/title"/></fo:block>
    <fo:block font-weight="bold" space-before="10pt" border-bottom="0.5pt solid black">Additional pay</fo:block>
    <fo:block>Effective date: <xsl:value-of select="h:transformDate(string(effectiveDate))"/></fo:block>
    <fo:block>Earn code: <xsl:value-of select="earnCode/earnCode"/>&#160;<xsl:value-of select="earnCode/earnCodeDescription"/>, reason <xsl:value-of select="additionalPayReason"/>&#160;<xsl:value-of select="additionalPayReasonDescr"/></fo:block>
    <fo:block>Position: <xsl:value-of select="position/positionNumber"/>&#160;<xsl:value-of select="position/title"/>, department <xsl:value-of select="position/department/departmentId"/></fo:block>
    <fo:block>Pay dates: <xsl:value-of select="h:transformDate(string(beginDate))"/> to <xsl:value-of select="h:transformDate(string(endDate))"/>, earnings end date <xsl:value-of select="h:transformDate(string(earningsEndDt))"/></fo:block>
    <fo:block>Total amount: <xsl:value-of select="totalAmount"/>, per period <xsl:value-of select="payPerPeriod"/>, hours <xsl:value-of select="hours"/>, hourly rate <xsl:value-of select="hourlyRate"/></fo:block>
    <fo:block>Frequency: <xsl:value-of select="additionalPayFrequency"/>, tax periods <xsl:value-of select="taxPeriods"/>, OK to pay <xsl:value-of select="okToPay"/></fo:block>
    <fo:block linefeed-treatment="preserve">Comments: <xsl:value-of select="h:transformBreakToNewLine(string(comments))"/></fo:block>
    <fo:block font-weight="bold" space-before="10pt" border-bottom="0.5pt solid black">Funding</fo:block>
    <xsl:for-each select="earnings/*">
      <fo:block>Voucher code <xsl:value-of select="voucherCode/voucherCode"/>&#160;<xsl:value-of select="voucherCode/voucherCodeDescription"/></fo:block>
      <xsl:for-each select="accountingLines/*">
        <fo:block start-indent="18pt">Account <xsl:value-of select="account/chart"/>-<xsl:value-of select="account/accountNumber"/>, object <xsl:value-of select="objectCode/objectCode"/>: <xsl:value-of select="percent"/>% <xsl:value-of select="amount"/></fo:block>
      </xsl:for-each>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
