package com.dravomex.dynamicpdf;

/**
 * The kinds of <code>Resource</code> objects.
 */
public enum ResourceType
{
  DEFAULT
}
