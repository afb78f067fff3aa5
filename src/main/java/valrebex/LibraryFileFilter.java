/*
 * Accepts a file by its name alone: only names ending in lowercase ".txt" pass, whatever the
 * directory.
 */
package valrebex;

import java.io.File;
import java.io.FilenameFilter;

public class LibraryFileFilter implements FilenameFilter 
{
    public boolean accept(File dir, String name)
    {
      boolean toReturn = false;

      if (name.endsWith(".txt"))
        toReturn = true;

      return toReturn;
    }
}
