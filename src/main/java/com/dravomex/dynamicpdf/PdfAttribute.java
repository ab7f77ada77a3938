/*
 * Base of the attribute types: it keeps the attribute object, and its getTypeCode and write throw
 * a GeneratorException unless a subclass overrides them.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

abstract class PdfAttribute
{

  private final AttributeObject attributeObject;

  private static final String[] messages;

  private PdfAttribute(AttributeObject attributeObject)
  {
    this.attributeObject = attributeObject;
  }

  /**
   * Subclasses pass null for the tag; the parameter only separates this constructor from the
   * private one.
   */
  PdfAttribute(AttributeObject attributeObject, ConstructorTag tag)
  {
    this(attributeObject);
  }

  private static String transformChars(int k, char[] chars)
  {
    int length = chars.length;
    for (int i = 0; length > i; ++i)
    {
      char ch;
      if (i % 7 == 0)
        ch = 81;
      else if (i % 7 == 1)
        ch = 97;
      else if (i % 7 == 2)
        ch = 122;
      else if (i % 7 == 3)
        ch = 62;
      else if (i % 7 == 4)
        ch = 12;
      else if (i % 7 == 5)
        ch = 86;
      else
        ch = 16;
      // Each char is XORed with a key that cycles through seven values by index and with k; the
      // resulting string is interned.
      chars[i] = (char) (chars[i] ^ ch ^ k);
    }
    return new String(chars).intern();
  }

  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 16;
    return chars;
  }

  byte getTypeCode()
  {
    throw new GeneratorException(messages[0]);
  }

  void write(DocumentWriter documentWriter)
  {
    throw new GeneratorException(messages[1]);
  }

  /**
   * Each segment's length comes from the char just after the previous segment, and each decoded
   * segment goes into the next message slot.
   */
  static
  {
    // Decodes the length-prefixed exception messages.
    final String[] sa = new String[2];
    int i = 0;
    char length = '\u0016';
    int start = -1;
    while (true)
    {
      start++;
      int end = length + start;
      String string = transformChars(33, toChars(""
          .substring(start, end)));
      int next = i + 1;
      sa[i] = string;
      if (end >= 45)
        break;
      length = ""
          .charAt(end);
      start = end;
      i = next;
    }
    messages = sa;
  }
}
