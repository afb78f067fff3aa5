package valrebex;

public class Range 
{
  private int low;
  private int high;

  public Range()
  {
    low = 0;
    high = 0;
  }

  /**
   * Throws when low > high, so every Range built here has low <= high; equal bounds cover a single
   * value. The default is 0-0.
   */
  public Range(int low, int high)throws Exception
  {
    if (low <= high)
    {
      this.low = low;
      this.high = high;
    }
    else
    {
      // This exception carries no message.
      throw new Exception();
    }
  }

  /**
 * Test to see if the given <strong>val</strong> is between
 * the <strong>Range</strong>'s <strong>low</strong> and <strong>high</strong>.
 *
 * @param val Value to be tested regarding its inclusion in the <strong>Range.</strong>
 * @return True if <strong>val</strong> is between <strong>low</strong>
 *         and <strong>high</strong>, inclusive, false otherwise.
 */
  public boolean isInRange(int val)
  {
    boolean toReturn = false;

    if ((val <= high) && (val >= low))
      toReturn = true;

    return toReturn;
  }

  public int getHigh()
  {
    return high;
  }

  public int getLow()
  {
    return low;
  }

  public String toString()
  {
    // Range(1, 6) prints "1-6".
    return low+"-"+high;
  }
}
