/*
 * Common view of dialog inputs, giving the name and value that a page stores on submit.
 */
package fendelor.license.dialog;

interface FormField {

  public String getValue();

  public String getName();
}
