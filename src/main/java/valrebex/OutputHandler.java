package valrebex;

/**
 * <p>
 *      Contains output and functions to manipulate that output, such as reset().
 * </p>
 * <p>
 *      Don't ever set this class to null from any class that uses it.
 *  </p>
 */
public class OutputHandler
{
  String output;

  public OutputHandler()
  {
    output = "";
  }

  public String toString()
  {
    return output;
  }

  public void appendOutput(String line)
  {
    // No separator is added; callers supply their own newlines.
    output += line;
  }

  public void resetOutput()
  {
    output = "";
  }

}
