package com.dravomex.dynamicpdf;

/**
 * Flags that control the loops of the array attributes: a loop goes on
 * while the stop flag is zero or the continue flag is not.
 */
class Enums
{

  static int getStopFlag()
  {
    return 0;
  }

  static int getContinueFlag()
  {
    return 1;
  }

}
