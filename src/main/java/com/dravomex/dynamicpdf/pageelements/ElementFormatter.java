package com.dravomex.dynamicpdf.pageelements;

/**
 * Formats a page element.
 */
public interface ElementFormatter
{

}
