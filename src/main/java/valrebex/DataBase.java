/*
 * Keeps loaded libraries in insertion order and finds one by alias or file name.
 */
package valrebex;

import java.util.Vector;

public class DataBase 
{
  private Vector<Library> libraryList;

  public DataBase()
  {
    libraryList = new Vector<Library>();
  }

  public int getLibraryCount()
  {
    return libraryList.size();
  }

  public void addLibrary(Library lib)
  {
    libraryList.add(lib);
  }

  public void clear()
  {
    libraryList.clear();
  }
  
  /**
   * Copies into a fresh array sized to the current count, so changes to the array leave the stored
   * list as it is.
   */
  public Library[] getLibraryList()
  {
    Library[] list = new Library[getLibraryCount()];
    libraryList.toArray(list);
    return list;
  }

  /**
   * Linear search by Library.hasName; with duplicate names the first one added wins, and no match
   * throws instead of returning null.
   */
  public Library getLibrary(String libName) throws Exception
  {
    Library toReturn = null;
    boolean found = false;
    for (int index = 0; !found && index < libraryList.size(); index++)
    {
      if (libraryList.get(index).hasName(libName))
      {
        found = true;
        toReturn = libraryList.get(index);
      }
    }
    if (!found)
    {
      throw new Exception("Library named: "+libName+" not found in database.");
    }
    return toReturn;
  }
}
