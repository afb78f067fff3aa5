/*
 * Loads library files into a shared DataBase and runs semicolon-separated command text against a
 * library. addLibrary reads each file through LibReader, runs top-level "#" lines as commands and
 * gathers ":"-delimited tables for the Library. It returns any error text rather than throwing.
 */
package valrebex;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>
 *      Parses, stores and executes Random Generator Libraries (ValreBex).
 * </p>
 */
public class ValreBex
{
  private DataBase dataBase;
  private Stack<Command> stack; //commands to process
  private HandleCommand cmdHndlr;

  public ValreBex()
  {
    dataBase = new DataBase();
    stack = new Stack<Command>();
    cmdHndlr = new HandleCommand();
  }

  public String doCmds(String cmd, Library lib)
  {
    cmdHndlr.resetOutput();
    stack.clear();

    cmd = cmd.trim();
    StringTokenizer cmdTokens = new StringTokenizer(cmd, ";");
    while(cmdTokens.hasMoreTokens())
    {
      stack.add(new Command(cmdTokens.nextToken()+";", lib, "-", 0, stack, dataBase));
    }

    while (!stack.isEmpty())
    {
      try
      {
        // HandleCommand has already written the error report into the output before the exception
        // arrives here.
        cmdHndlr.process(stack.pop());
      }
      catch (Exception e)
      {
        //if a command fails, kill the rest of the process
        stack.clear();
      }
    }

    return cmdHndlr.out();
  }


  public String addLibrary(String fileName)
  {
    Library lib = new Library(fileName);
    // Registered before reading, so the library stays in the database even when its file fails to
    // load.
    dataBase.addLibrary(lib);

    String output = "";
    try
    {
      LibReader in = new LibReader(fileName);
      String libLine = in.nextLine();
      while (libLine != null)
      {
        if (libLine.startsWith("#"))
        {
          // doCmds resets the shared output first, so each directive's text is collected here
          // before the next one runs.
          String temp = doCmds(libLine, lib);
          if (!temp.equalsIgnoreCase(""))
            output += temp+"\n"; //add any returned error text

        }
        else if (libLine.startsWith("&"))
        {
          output += "\nWarning: directive \""+libLine+"\" ignored since it is not confined to a table line\n";
        }
        else if (libLine.startsWith(":"))
        {
          Vector tableLines = new Vector();

          //add all lines to table, joining "+" continuation lines onto the previous line
          String fullLine = libLine;
          libLine = in.nextLine();
          while ((libLine != null) && (!libLine.startsWith(":")))
          {
            if (libLine.startsWith("+"))
            {
              // The text after "+" joins with no space, so "a" followed by "+b" gives "ab".
              fullLine += libLine.substring(1);
            }
            else
            {
              tableLines.add(fullLine);
              fullLine = libLine;
            }
            libLine = in.nextLine();
          }
          tableLines.add(fullLine);

          if (libLine == null)
          {
            output += "\nInvalid Table termination near end of \""+lib.fileName()+"\"";
            output += "\nIt is likely that a table in the library is not closed with a \":\"";
          }
          else
          {
            //save the lastline of the table
            fullLine = libLine;
            libLine = in.nextLine();
            while ((libLine != null) && libLine.startsWith("+"))
            {
              fullLine += libLine.substring(1);
              libLine = in.nextLine(); //after combining all lines with the same prefix
            }
            // The loop above read one line past the table; rewind hands it back so the nextLine at
            // the bottom of the outer loop does not skip it.
            in.rewind();
            tableLines.add(fullLine);
            try
            {
              lib.addTable(tableLines);
            }
            catch (Exception e)
            {
              output += "\n"+e.toString();
            }
          }
        }
        //comments and empty lines are skipped in lib reader

        libLine = in.nextLine();
      }

      in.close();
    }
    catch (Exception e)
    {
      // Any exception from reading ends processing of the file; tables and variables already added
      // stay in the library.
      output += "\n*** File IO Error when reading: "+fileName+" ***";
    }

    if (output.equalsIgnoreCase(""))
      return "";
    
    // lib prints as its display name if one was set, otherwise as its file name.
    return "**When loading "+lib+":\n"+output+"\n\n";
  }

  public String addLibraries(String[] fileList)
  {
    String toReturn = "";

    for (int i = 0; i < fileList.length; i++)
    {
      toReturn += addLibrary(fileList[i]);
    }

    return toReturn;
  }

  public Library getLibrary(String libName)throws Exception
  {
    return dataBase.getLibrary(libName);
  }

  public void clearLibraries()
  {
    dataBase.clear();
    stack.clear();
  }

  public int getLibraryCount()
  {
    return dataBase.getLibraryCount();
  }

  public Library[] getLibraryList()
  {
    return dataBase.getLibraryList();
  }
  
}
