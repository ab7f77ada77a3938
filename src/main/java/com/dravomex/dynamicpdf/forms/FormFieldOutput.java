package com.dravomex.dynamicpdf.forms;

/**
 * How an element behaves in the context of a <code>Form</code> object.
 */
public enum FormFieldOutput
{
  INHERIT
}
