package com.dravomex.dynamicpdf;

/**
 * The horizontal alignment of text within its width.
 */
public enum TextAlign
{
  LEFT, CENTER
}
