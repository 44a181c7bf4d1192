/*
 * Struts form behind the additional pay document page. Most flag properties are not stored on the
 * form: they read and write the display state held by the AdditionalPayDocument, so they travel
 * with the document. Lookup keys, list indices and the admin post being added or edited are plain
 * fields on the form. The earning and accounting line indices go back to 0 on every reset. The
 * allow flags each ask a new AdditionalPayDocumentRule for their answer.
 */
package edu.iu.hrms.hredoc.additionalpay.web;

import edu.iu.hrms.hredoc.additionalpay.AdditionalPay;
import edu.iu.hrms.hredoc.additionalpay.document.AdditionalPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.rule.AdditionalPayDocumentRule;
import edu.iu.hrms.hredoc.adminpost.AdministrativePost;
import edu.iu.hrms.hredoc.adminpost.web.AdminPostForm;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.web.HreDocumentForm;

import java.sql.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class AdditionalPayDocumentForm extends HreDocumentForm implements AdminPostForm{

   private static final long serialVersionUID = 3584930933688623318L;

   private String lookupEarnCode;
   private Integer lookupAdditionalSequence;

   /**
    * Position in the additional pay's earnings list that getAssociatedEarning reads, for example 0
    * for the first earning.
    */
   private int associatedEarningIndex;
   private int associatedAccountingLineIndex;
   /**
    * Unlike the other show flags, this one lives on the form rather than the display state, and
    * reset does not clear it.
    */
   private boolean showNewEarning = false;

   private AdministrativePost newAdminPost;
   private AdministrativePost editAdminPost;
   private int associatedAdminPostIndex;
   /**
    * Boxed Integer, so unlike the int indices above it can be null.
    */
   private Integer adminPostEditIndex;

   /**
    * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest)
    */
   @Override
   public void reset(ActionMapping mapping, HttpServletRequest request) {
      // Struts calls reset before copying request parameters into the form, so an index that this
      // request does not send falls back to 0 instead of keeping the previous request's value.
      super.reset(mapping, request);
      associatedAccountingLineIndex = 0;
      associatedEarningIndex = 0;
   }

   public AdditionalPayDocument getAdditionalPayDocument() {
      // The cast assumes the base form holds an AdditionalPayDocument; any other document type
      // throws ClassCastException.
      return (AdditionalPayDocument) getDocument();
   }

   public AdditionalPay getAdditionalPay() {
      return getAdditionalPayDocument().getAdditionalPay();
   }

   public boolean isStepOneComplete() {
      // Stored on the document's display state, not on the form.
      return getDisplayState().isStepOneComplete();
   }

   public void setStepOneComplete(boolean stepOneComplete) {
      getDisplayState().setStepOneComplete(stepOneComplete);
   }

   public int getAssociatedAccountingLineIndex() {
      return associatedAccountingLineIndex;
   }

   public void setAssociatedAccountingLineIndex(int associatedAccountingLineIndex) {
      this.associatedAccountingLineIndex = associatedAccountingLineIndex;
   }

   public int getAssociatedEarningIndex() {
      return associatedEarningIndex;
   }

   public void setAssociatedEarningIndex(int associatedEarningIndex) {
      this.associatedEarningIndex = associatedEarningIndex;
   }

   public Earning getAssociatedEarning() {
      // List.get throws IndexOutOfBoundsException when the index is past the end, for example
      // index 0 on an empty earnings list.
      return (Earning) getAdditionalPayDocument().getAdditionalPay().getEarnings().get(getAssociatedEarningIndex());
   }

   public boolean isShowEditDisplayProperty() {
      return getDisplayState().isShowEditDisplayProperty();
   }

   public void setShowEditDisplayProperty(boolean showEditDisplayProperty) {
      getDisplayState().setShowEditDisplayProperty(showEditDisplayProperty);
   }

   public boolean isShowNewEarning() {
      return showNewEarning;
   }

   public void setShowNewEarning(boolean showNewEarning) {
      this.showNewEarning = showNewEarning;
   }

   public AdministrativePost getNewAdminPost() {
      return newAdminPost;
   }

   public void setNewAdminPost(AdministrativePost newAdminPost) {
      this.newAdminPost = newAdminPost;
   }

   public AdministrativePost getEditAdminPost() {
      return editAdminPost;
   }

   public void setEditAdminPost(AdministrativePost editAdminPost) {
      this.editAdminPost = editAdminPost;
   }

   public int getAssociatedAdminPostIndex() {
      return associatedAdminPostIndex;
   }

   public void setAssociatedAdminPostIndex(int associatedAdminPostIndex) {
      this.associatedAdminPostIndex = associatedAdminPostIndex;
   }

   public Integer getAdminPostEditIndex() {
      return adminPostEditIndex;
   }

   public void setAdminPostEditIndex(Integer adminPostEditIndex) {
      this.adminPostEditIndex = adminPostEditIndex;
   }

   public List<AdministrativePost> getAdminPosts() {
      // Walks additional pay, then job, then employee; a null link anywhere in that chain throws
      // NullPointerException.
      return getAdditionalPay().getJob().getEmployee().getAdminPosts();
   }

   public Date getEffectiveDate() {
      return getAdditionalPay().getEffectiveDate();
   }

   public List<AdministrativePost> getOriginalAdminPosts() {
      // Same path as getAdminPosts, but returns the employee's original admin posts instead of the
      // current ones.
      return getAdditionalPayDocument().getAdditionalPay().getJob().getEmployee().getOriginalAdminPosts();
   }

   private AdditionalPayDocumentRule getAdditionPayDocumentRule() {
      // Builds a new rule on every call, so each allow flag below creates its own instance.
      return new AdditionalPayDocumentRule();
   }

   public boolean isAllowAdminPosts() {
      // Short-circuits: when the display state already shows admin posts, the result is true and
      // the rule is not consulted.
      return isShowAdminPosts() || getAdditionPayDocumentRule().allowAdminPosts();
   }

   public boolean isAllowsStandardHours() {
      return getAdditionPayDocumentRule().allowsStandardHours();
   }

   public boolean isAllowsTotalAmount() {
      return getAdditionPayDocumentRule().allowsTotalAmount();
   }

   public boolean isAllowsHourlyRate() {
      return getAdditionPayDocumentRule().allowsHourlyRate();
   }

   public boolean isEarnCodeSelected() {
      return getDisplayState().isEarnCodeSelected();
   }

   public void setEarnCodeSelected(boolean earnCodeSelected) {
      getDisplayState().setEarnCodeSelected(earnCodeSelected);
   }

   public String getLookupEarnCode() {
      return lookupEarnCode;
   }

   public void setLookupEarnCode(String lookupEarnCode) {
      this.lookupEarnCode = lookupEarnCode;
   }

   public Integer getLookupAdditionalSequence() {
      return lookupAdditionalSequence;
   }

   public void setLookupAdditionalSequence(Integer lookupAdditionalSequence) {
      this.lookupAdditionalSequence = lookupAdditionalSequence;
   }

   public AdditionalPay getOriginalAdditionalPay() {
      return getAdditionalPayDocument().getOriginalAdditionalPay();
   }

   public boolean isShowChangeEarnCode() {
      // The display state getter is named showChangeEarnCode, not isShowChangeEarnCode.
      return getDisplayState().showChangeEarnCode();
   }

   public void setShowChangeEarnCode(boolean showChangeEarnCode) {
      getDisplayState().setShowChangeEarnCode(showChangeEarnCode);
   }

   public boolean isShowAdminPosts() {
      return getDisplayState().isShowAdminPosts();
   }

   public void setShowAdminPosts(boolean showAdminPosts) {
      getDisplayState().setShowAdminPosts(showAdminPosts);
   }

   public AdditionalPayDisplayState getDisplayState() {
      // Every display-state-backed property above goes through here, and the state is re-read from
      // the document on each call.
      return getAdditionalPayDocument().getDisplayState();
   }

   public boolean isEarnCodeChanged() {
      return getDisplayState().isEarnCodeChanged();
   }

   public void setEarnCodeChanged(boolean earnCodeChanged) {
      getDisplayState().setEarnCodeChanged(earnCodeChanged);
   }

   public boolean isSummerPayDoc() {
      return getDisplayState().isSummerPayDoc();
   }

   public void setSummerPayDoc(boolean summerPayDoc) {
      getDisplayState().setSummerPayDoc(summerPayDoc);
   }

   public boolean isShowBeginAndEndDate() {
      return getDisplayState().isShowBeginAndEndDate();
   }

   public void setShowBeginAndEndDate(boolean showBeginAndEndDate) {
      getDisplayState().setShowBeginAndEndDate(showBeginAndEndDate);
   }
}
