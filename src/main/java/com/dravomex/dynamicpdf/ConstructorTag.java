package com.dravomex.dynamicpdf;

/**
 * Marker type for the package-private constructor of <code>PdfAttribute</code>.
 */
class ConstructorTag
{

}
