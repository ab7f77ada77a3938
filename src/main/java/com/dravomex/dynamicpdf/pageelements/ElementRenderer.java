package com.dravomex.dynamicpdf.pageelements;

/**
 * Renders a page element.
 */
public interface ElementRenderer
{

}
