package com.dravomex.dynamicpdf.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes PDF tokens, objects and the cross-reference table into memory;
 * <code>writeTo</code> hands the bytes on. A content stream is written
 * with one too.
 */
public class DocumentWriter
{

  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final Map<Integer, Integer> offsets = new TreeMap<Integer, Integer>();

  private void write(String s)
  {
    for (int i = 0; i < s.length(); i++)
      out.write(s.charAt(i));
  }

  public void writeHeader()
  {
    write("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
  }

  public void writeObjectOpen(int number)
  {
    offsets.put(number, out.size());
    write(number + " 0 obj\n");
  }

  public void writeObjectClose()
  {
    write("\nendobj\n");
  }

  public void writeReference(int number)
  {
    write(number + " 0 R ");
  }

  public void writeDictionaryOpen()
  {
    write("<< ");
  }

  public void writeDictionaryClose()
  {
    write(">> ");
  }

  public void writeArrayOpen()
  {
    write("[ ");
  }

  public void writeArrayClose()
  {
    write("] ");
  }

  public void writeNumber(int value)
  {
    write(value + " ");
  }

  public void writeNumber(float value)
  {
    if (value == (int) value)
      writeNumber((int) value);
    else
      write(new BigDecimal(value).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + " ");
  }

  public void writeName(String name)
  {
    StringBuilder sb = new StringBuilder("/");
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      if (c < '!' || c > '~' || "()<>[]{}/%#".indexOf(c) >= 0)
        sb.append(String.format(Locale.ROOT, "#%02X", c & 0xFF));
      else
        sb.append(c);
    }
    write(sb.append(' ').toString());
  }

  public void writeNull()
  {
    write("null ");
  }

  /**
   * Writes a string literal in one byte a character, for showing with a
   * standard font; characters other than 32 to 126 become '?'.
   * 
   * @param text the text.
   */
  public void writeText(String text)
  {
    StringBuilder sb = new StringBuilder("(");
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if (c == '(' || c == ')' || c == '\\')
        sb.append('\\');
      sb.append(c < 32 || c > 126 ? '?' : c);
    }
    write(sb.append(") ").toString());
  }

  /**
   * Writes a text string, such as a document title: a string literal when
   * it is plain ASCII, else UTF-16BE with a byte order mark.
   * 
   * @param text the text.
   */
  public void writeTextString(String text)
  {
    if (text.matches("[ -~]*"))
    {
      writeText(text);
      return;
    }
    StringBuilder sb = new StringBuilder("<FEFF");
    for (int i = 0; i < text.length(); i++)
      sb.append(String.format(Locale.ROOT, "%04X", (int) text.charAt(i)));
    write(sb.append("> ").toString());
  }

  public void writeOperator(String operator)
  {
    write(operator + "\n");
  }

  public void writeStream(DocumentWriter content)
  {
    writeDictionaryOpen();
    writeName("Length");
    writeNumber(content.out.size());
    writeDictionaryClose();
    write("\nstream\n");
    out.write(content.out.toByteArray(), 0, content.out.size());
    write("\nendstream");
  }

  /**
   * Writes the cross-reference table of the objects written so far,
   * numbered from 1 without gaps, and the trailer.
   * 
   * @param root the number of the catalog object.
   * @param info the number of the document information object.
   */
  public void writeTrailer(int root, int info)
  {
    int start = out.size();
    int size = offsets.size() + 1;
    write("xref\n0 " + size + "\n0000000000 65535 f \n");
    for (int offset : offsets.values())
      write(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
    write("trailer\n");
    writeDictionaryOpen();
    writeName("Size");
    writeNumber(size);
    writeName("Root");
    writeReference(root);
    writeName("Info");
    writeReference(info);
    writeDictionaryClose();
    write("\nstartxref\n" + start + "\n%%EOF\n");
  }

  public void writeTo(OutputStream outputStream) throws IOException
  {
    out.writeTo(outputStream);
  }

}
