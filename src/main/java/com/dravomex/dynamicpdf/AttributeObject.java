package com.dravomex.dynamicpdf;

/**
 * The object that a <code>PdfAttribute</code> belongs to.
 */
class AttributeObject
{

}
