package com.dravomex.dynamicpdf;

/**
 * The orientation of a <code>Page</code>.
 */
public enum PageOrientation
{
  PORTRAIT
}
