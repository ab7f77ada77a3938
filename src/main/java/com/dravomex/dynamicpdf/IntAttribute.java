/*
 * Wraps a single int for an attribute object, writes it as one number and reports its own type
 * code instead of the base class's throwing defaults.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class IntAttribute extends PdfAttribute
{

  private final AttributeObject attributeObject;
  int value = 0;

  IntAttribute(AttributeObject attributeObject, int value)
  {
    // The null tag selects the package-private base constructor.
    super(attributeObject, null);
    this.attributeObject = attributeObject;
    this.value = value;
  }

  @Override
  byte getTypeCode()
  {
    return (byte) 49;
  }

  void setValue(int value)
  {
    this.value = value;
  }

  @Override
  void write(DocumentWriter documentWriter)
  {
    documentWriter.writeNumber(value);
  }

  int getValue()
  {
    return value;
  }

}
