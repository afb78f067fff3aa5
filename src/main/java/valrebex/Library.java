/*
 * Holds one loaded library: its named tables, its variables, its descriptive text and the names by
 * which it can be found. Tables are added from raw line vectors as the file is read, and later
 * they are drawn from by name and parameter. Variables must be created with addVar before setVar
 * or getVarValue accept them. Names, aliases and table names are checked by regular expressions
 * that reject whitespace and certain special characters.
 */
package valrebex;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Library 
{
  //File information
  private String alias;
  private String fileName;

  private String description; //information about the library
  private String name; //display name
  private Hashtable<String, Table> tableList;
  private Hashtable<String, String> varList;
  private Vector<UservarInfo> uservars;
  /**
   * True until setAlias succeeds; while it is true, alias() reports the file name instead of the
   * generated alias.
   */
  private boolean isUsingDefaultAlias;

  public Library(String file)
  {
    tableList = new Hashtable<String, Table>();
    varList = new Hashtable<String, String>();
    uservars = new Vector<UservarInfo>();
    description = "";
    name = "";
    alias = "";
    isUsingDefaultAlias = true;

    //parse through the slashes, keeping the last text
    String filename = "";
    // The file name is the text after the last "/", e.g. "libs/loot.txt" gives "loot.txt"; the
    // default alias is "alias" followed by its hash code.
    StringTokenizer pathToken = new StringTokenizer(file, "/");
    while (pathToken.hasMoreTokens())
      filename = pathToken.nextToken();

    fileName = filename;
    alias = "alias"+filename.hashCode();
  }

  //cannnot contain any of the following characters: "$!()@#&"
  public void setAlias(String alias)throws Exception
  {
    // The pattern needs one or more characters, none of them whitespace or one of $!()@&#, so "my
    // lib" and "a#b" are rejected.
    if (!alias.matches("[\\S&&[^$!()@&#]]+"))
    {
      throw new Exception("Error: alias cannot be set, an alias must be one word and may not contain any of the following characters: \"$!()@#&\"");
    }

    this.alias = alias.trim();
    isUsingDefaultAlias = false;
  }

  /**
   * Returns the raw field, which still holds the generated alias when no alias was set; alias()
   * hides that.
   */
  public String getAlias()
  {
    return alias;
  }

  public String alias()
  {
    if (isUsingDefaultAlias)
      return fileName;

    return alias;
  }


  public void setName(String name)
  {
    this.name = name;
  }

  public String name()
  {
    return name;
  }

  public boolean hasName()
  {
    if (name.equalsIgnoreCase(""))
      return false;

    return true;
  }


  public void addVar(String name, String val)throws Exception
  {
    addVar(name,val,false,false,null);
  }

  public void addVar(String name, String val, boolean show, boolean isCombo, Vector<String> list)throws Exception
  {
    // One or more characters, none of them whitespace or one of $!();. A lone "*" passes this
    // pattern and is rejected separately.
    if (!name.matches("[\\S&&[^$!();]]+"))
    {
      throw new Exception("Error: variable cannot be created, a variable name must be one word and may not contain any of the following characters: \"$!();\"");
    }
    if (name.equals("*"))
    {
      throw new Exception("Error: variable cannot be created, variables may not be named \" * \"");
    }

    varList.put(name, val);

    UservarInfo varInfo = new UservarInfo(name, list, isCombo);
    // Vector.remove drops an earlier entry equal by UservarInfo.equals; the new entry is appended
    // only when show is set.
    uservars.remove(varInfo);
    if (show)
    {
      uservars.add(varInfo);
    }
  }

  public Vector<UservarInfo> getUservars()
  {
    return uservars;
  }

  public void setVar(String name, String val)throws Exception
  {
    if (!varList.containsKey(name))
    {
      throw new Exception("Error: Could not set variable named "+name+".  It is not defined in Library: "+alias());
    }
    varList.put(name, val);
  }

  public String getVarValue(String name)throws Exception
  {
    String toReturn = varList.get(name);
    if (toReturn == null)
    {
      throw new Exception("Error: Could not get variable named \""+name+"\".  It is not defined in Library: "+alias());
    }

    return toReturn;
  }


  public void addDescription(String line)
  {
    description += line+"\n";
  }

  public String description()
  {
    return description;
  }


  public void addTable(Vector tableIn)throws Exception
  {
    try
    {
      //parse the table name from the header line
      StringTokenizer headerPart = new StringTokenizer((String)tableIn.get(0), " :\t");

      if (!headerPart.hasMoreTokens())
      {
        throw new Exception("Error: Invalid table header, table name is missing");
      }

      // The header line is split on spaces, tabs and colons, and its first token is the table
      // name, so ":main" and ": loot" give "main" and "loot".
      String tableName = headerPart.nextToken();

      if (!tableName.matches("[\\S&&[^$!();@&#]]+"))
      {
        throw new Exception("Error: table cannot be created, a table name must be one word and may not contain any of the following characters: \"$!();@#&\"");
      }

      if (tableList.containsKey(tableName))
      {
        throw new Exception("Error: Library already contains a Table named "+tableName);
      }

      tableList.put(tableName, new Table(tableIn));
    }
    catch (Exception e)
    {
      // Every failure, including one from the Table constructor, is rethrown with the library name
      // and all lines of the offending table.
      String errorOut = "";
      errorOut += "Invalid table in Library: "+this+"\n";
      errorOut += e.toString()+"\n";
      errorOut += "At table\n";

      for (int i = 0; i < tableIn.size(); i++)
      {
        errorOut += tableIn.get(i).toString()+"\n";
      }

      throw new Exception(errorOut);
    }
  }


  /**
   * @param distinct Whether the results must be distinct.
   *    If true, only applies if parameter is zero
   */
  public Vector<TableReturn> getTableLines(String tableName, int param, int num, boolean distinct)throws Exception
  {
    Vector<TableReturn> toReturn = new Vector<TableReturn>();
    Table table = null;

    // A null or empty name selects table "main"; with no tables at all, a clearer error is given.
    if ( (tableName == null) || (tableName.equals("")) )
    {
      if (tableList.size() > 0)
      {
        table = getTable("main");
      }
      else
      {
        throw new Exception("No Tables defined in Library: "+fileName);
      }
    }
    else
    {
      table = getTable(tableName);
    }

    if (table != null)
    {
      // Three cases. Param 0 with distinct asks the table for num distinct results, and param 0
      // alone draws num separate results. Any other param looks up one line and repeats that same
      // object num times, e.g. param 3 with num 2 yields one TableReturn twice.
      if ((distinct) && (param == 0))
      {
        toReturn = table.getDistinctLineCmds(num);
      }
      else if (param == 0)
      {
        for (int i = 0; i < num; i++)
        {
          toReturn.add(table.getLineCmds());
        }
      }
      else
      {
        TableReturn line = table.getLineCmds(param);
        for (int i = 0; i < num; i++)
        {
          toReturn.add(line);
        }
      }
      return toReturn;
    }
    else
    {
      throw new Exception("Table: "+tableName+" not found in Library: "+fileName);
    }
  }


  public Vector<TableReturn> getTableLines(String tableName, String param, int num, boolean distinct)throws Exception
  {
    int intParam = 0;
    boolean isParamStr = true;

    try
    {
      intParam = Integer.parseInt(param);
      isParamStr = false;
    }
    catch (Exception e)
    {
      // A non-numeric param is an error for the main table; for any other table it yields an empty
      // vector, e.g. param "abc" for "loot".
      if ( (tableName.equals("main")) || (tableName.equals("")) )
      {
        throw new Exception("Cannot pass a non-numeric parameter to table main.");
      }
      else
      {
        isParamStr = true;
      }
    }
    Vector<TableReturn> toReturn;

    if (isParamStr)
    {
      toReturn = new Vector<TableReturn>();
    }
    else
    {
      toReturn = getTableLines(tableName, intParam, num, distinct);
    }
    return toReturn;
  }


  public boolean hasName(String str)
  {
    boolean toReturn = false;

    // Compares against the alias field and the file name exactly, so the generated default alias
    // also matches.
    if ( str.equals(alias) || str.equals(fileName))
    {
      toReturn = true;
    }
    return toReturn;
  }

  public String toString()
  {
    if (hasName())
      return name;

    return fileName;
  }

  public String fileName()
  {
    return fileName;
  }


  private Table getTable(String name)throws Exception
  {
    Table toReturn = tableList.get(name);
    if (toReturn == null)
      throw new Exception("Valid Table not found with name: "+name);

    return toReturn;
  }

  /**
   * Writes the table to standard output between blank lines; an unknown name throws from getTable.
   */
  public void printTable(String name)throws Exception
  {
    Table table = getTable(name);
    String str = "";

    if (table != null)
    {
      str = table.toString();
      System.out.println();
      System.out.println(str);
      System.out.println();
    }
  }

  /**
   * One "name = value" line per variable, in the Hashtable's enumeration order.
   */
  public String printVars()
  {
    String toReturn = "";
    String theKey;
    Enumeration<String> keys = varList.keys();
    while (keys.hasMoreElements())
    {
      theKey = keys.nextElement();
      toReturn += theKey+" = "+varList.get(theKey)+"\n";
    }
    return toReturn;
  }

}
