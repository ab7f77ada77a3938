package com.dravomex.dynamicpdf.pageelements;

/**
 * Formats the content area an element is added to.
 */
public interface AreaFormatter
{

}
