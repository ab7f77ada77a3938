/*
 * Wraps a single float for an attribute object, writes it as one number and reports its own type
 * code instead of the base class's throwing defaults.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class FloatAttribute extends PdfAttribute
{

  private final AttributeObject attributeObject;
  float value = 0.0f;

  FloatAttribute(AttributeObject attributeObject, float value)
  {
    // The null tag selects the package-private base constructor.
    super(attributeObject, null);
    this.attributeObject = attributeObject;
    this.value = value;
  }

  @Override
  byte getTypeCode()
  {
    return (byte) 50;
  }

  void setValue(float f)
  {
    value = f;
  }

  @Override
  void write(DocumentWriter documentWriter)
  {
    documentWriter.writeNumber(value);
  }

  float getValue()
  {
    return value;
  }

}
