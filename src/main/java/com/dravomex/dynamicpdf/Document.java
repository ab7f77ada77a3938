/*
 * Holds the pages and three optional information strings, and draw turns them into a file in two
 * passes. The first pass draws each page's elements into its own PageWriter and gathers the
 * distinct fonts those writers report, so every font's object number is fixed before anything is
 * written. The second pass emits the objects through one DocumentWriter, numbering pages after the
 * fonts, and only then opens the file.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A PDF document made of pages.
 */
public class Document
{

  /**
   * Returned live by getPages, so pages are added or removed through that list.
   */
  private final List<Page> pages = new ArrayList<Page>();
  private String creator = null;
  private String author = null;
  private String title = null;

  public Document()
  {
  }

  public void setCreator(String creator)
  {
    this.creator = creator;
  }

  public void setAuthor(String author)
  {
    this.author = author;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public List<Page> getPages()
  {
    return pages;
  }

  /**
   * Writes the document as a PDF file, replacing any file at that path.
   * Objects: 1 catalog, 2 page tree, 3 information, then the fonts, then
   * each page followed by its content stream.
   * 
   * @param filePath the path of the file.
   * @throws IOException if the file cannot be written.
   */
  public void draw(String filePath) throws IOException
  {
    List<PageWriter> pageWriters = new ArrayList<PageWriter>();
    List<Font> fonts = new ArrayList<Font>();
    for (Page page : pages)
    {
      PageWriter pageWriter = new PageWriter(page.getPageSize().getHeight(), page.getMargin());
      page.getElements().draw(pageWriter);
      pageWriters.add(pageWriter);
      // contains uses equals, which Font does not override, so fonts are deduplicated by identity;
      // the shared instances from getHelvetica and getHelveticaBold make that match.
      for (Font font : pageWriter.getFonts())
        if (!fonts.contains(font))
          fonts.add(font);
    }
    // Pages start after the three fixed objects and the fonts; with two fonts and three pages, the
    // pages are objects 6, 8 and 10 and their contents 7, 9 and 11.
    int firstPage = 4 + fonts.size();

    DocumentWriter writer = new DocumentWriter();
    writer.writeHeader();
    writer.writeObjectOpen(1);
    writer.writeDictionaryOpen();
    writer.writeName("Type");
    writer.writeName("Catalog");
    writer.writeName("Pages");
    writer.writeReference(2);
    writer.writeDictionaryClose();
    writer.writeObjectClose();

    writer.writeObjectOpen(2);
    writer.writeDictionaryOpen();
    writer.writeName("Type");
    writer.writeName("Pages");
    writer.writeName("Kids");
    writer.writeArrayOpen();
    // With no pages the Kids array is empty and Count is 0.
    for (int i = 0; i < pages.size(); i++)
      writer.writeReference(firstPage + 2 * i);
    writer.writeArrayClose();
    writer.writeName("Count");
    writer.writeNumber(pages.size());
    writer.writeDictionaryClose();
    writer.writeObjectClose();

    writer.writeObjectOpen(3);
    writer.writeDictionaryOpen();
    writeInfo(writer, "Creator", creator);
    writeInfo(writer, "Author", author);
    writeInfo(writer, "Title", title);
    writer.writeDictionaryClose();
    writer.writeObjectClose();

    for (int i = 0; i < fonts.size(); i++)
    {
      writer.writeObjectOpen(4 + i);
      writer.writeDictionaryOpen();
      writer.writeName("Type");
      writer.writeName("Font");
      writer.writeName("Subtype");
      writer.writeName("Type1");
      writer.writeName("BaseFont");
      writer.writeName(fonts.get(i).getName());
      writer.writeName("Encoding");
      writer.writeName("WinAnsiEncoding");
      writer.writeDictionaryClose();
      writer.writeObjectClose();
    }

    for (int i = 0; i < pages.size(); i++)
    {
      PageSize pageSize = pages.get(i).getPageSize();
      PageWriter pageWriter = pageWriters.get(i);
      writer.writeObjectOpen(firstPage + 2 * i);
      writer.writeDictionaryOpen();
      writer.writeName("Type");
      writer.writeName("Page");
      writer.writeName("Parent");
      writer.writeReference(2);
      writer.writeName("MediaBox");
      writer.writeArrayOpen();
      writer.writeNumber(0);
      writer.writeNumber(0);
      writer.writeNumber(pageSize.getWidth());
      writer.writeNumber(pageSize.getHeight());
      writer.writeArrayClose();
      writer.writeName("Resources");
      writer.writeDictionaryOpen();
      writer.writeName("Font");
      writer.writeDictionaryOpen();
      for (Font font : pageWriter.getFonts())
      {
        writer.writeName(font.getName());
        // indexOf looks the font up in the document-wide list, so a page whose only font is the
        // second one seen still refers to object 5.
        writer.writeReference(4 + fonts.indexOf(font));
      }
      writer.writeDictionaryClose();
      writer.writeDictionaryClose();
      writer.writeName("Contents");
      writer.writeReference(firstPage + 2 * i + 1);
      writer.writeDictionaryClose();
      writer.writeObjectClose();

      writer.writeObjectOpen(firstPage + 2 * i + 1);
      writer.writeStream(pageWriter.getContent());
      writer.writeObjectClose();
    }
    writer.writeTrailer(1, 3);

    // The file is opened only after every object has gone to the writer, so an exception while
    // drawing leaves an existing file untouched; opening it discards any old content.
    FileOutputStream outputStream = new FileOutputStream(filePath);
    try
    {
      writer.writeTo(outputStream);
    }
    finally
    {
      outputStream.close();
    }
  }

  private static void writeInfo(DocumentWriter writer, String key, String value)
  {
    // A null field is left out of the information dictionary, so an unset title writes no Title
    // key, while an empty string is still written.
    if (value == null)
      return;
    writer.writeName(key);
    writer.writeTextString(value);
  }

}
