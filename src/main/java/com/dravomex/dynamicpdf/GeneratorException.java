package com.dravomex.dynamicpdf;

/**
 * Thrown when the document generator meets an error.
 */
public class GeneratorException extends RuntimeException
{

  public GeneratorException(String message)
  {
    super(message);
  }

}
