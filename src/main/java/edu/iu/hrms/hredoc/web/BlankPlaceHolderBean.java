package edu.iu.hrms.hredoc.web;

/**
 * This is a marker interface to use when creating beans to hold temporary
 * values.
 */
public interface BlankPlaceHolderBean {

}
