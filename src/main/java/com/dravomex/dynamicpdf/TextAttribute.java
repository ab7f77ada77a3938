/*
 * Wraps one string for an attribute object, writes it with writeTextString and supplies its own
 * type code in place of the base class's throwing default.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class TextAttribute extends PdfAttribute
{

  private final AttributeObject attributeObject;
  String value = null;

  TextAttribute(AttributeObject attributeObject, String value)
  {
    super(attributeObject, null);
    this.attributeObject = attributeObject;
    this.value = value;
  }

  @Override
  byte getTypeCode()
  {
    return (byte) 51;
  }

  @Override
  void write(DocumentWriter documentWriter)
  {
    documentWriter.writeTextString(value);
  }

  void setValue(String value)
  {
    this.value = value;
  }

  String getValue()
  {
    return value;
  }

}
