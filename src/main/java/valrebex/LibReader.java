/*
 * Reads a library file one trimmed content line at a time, skipping blank lines and "//" comments,
 * with a one-line pushback through rewind.
 */
package valrebex;

public class LibReader 
{
  private ReadFile in;
  private String currentLine;
  private boolean rewind;  //allows one rewind, can only rewind to last readLine

  /**
   * Reads the first content line into currentLine, then reopens the file so the first nextLine
   * starts at the top again.
   */
  public LibReader(String fileName)throws Exception
  {
    rewind = false;
    in = new ReadFile(fileName);
    currentLine = nextLine();
    in.close();
    in = new ReadFile(fileName);
  }

  //Skips comment lines and empty lines while reading
  public String nextLine()throws Exception
  {
    String line = "";

    // After rewind the last returned line comes back once, with no read.
    if (rewind)
    {
      line = currentLine;
      rewind = false;
    }
    else
    {
      line = in.readLine();
      if (line != null)
      {
        line = line.trim();
      }
      while ((line != null) && ( line.startsWith("//") || line.equals("") ))
      {
        line = in.readLine();
        if (line != null)
        {
          line = line.trim();
        }
      }
      currentLine = line;
    }

    return line;
  }

  public void rewind()
  {
    rewind = true;
  }

  public String currentLine()
  {
    return currentLine;
  }

  public void close()
  {
    in.close();
  }

}
