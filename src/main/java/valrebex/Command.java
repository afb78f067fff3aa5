/*
 * Carries one command line together with the context it runs in: the owning library, the table
 * name and line it came from, and the stack and database shared by every command of one run.
 */
package valrebex;

public class Command
{
  private String cmdLine;
  private Library library;
  private Stack<Command> stack;
  private DataBase database;
  private String tableName;
  private int tableLine;

  public Command(String line, Library library, String tableName, int tableLine, Stack<Command> stack, DataBase database)
  {
    cmdLine = line;
    this.library = library;
    this.stack = stack;
    this.database = database;
    this.tableName = tableName;
    this.tableLine = tableLine;
  }

  public String cmdLine()
  {
    return cmdLine;
  }

  /**
   * HandleCommand replaces the line here with its resolved form before dispatch.
   */
  public void setCmdLine(String cmd)
  {
    cmdLine = cmd;
  }

  public Library library()
  {
    return library;
  }

  public Stack<Command> getStack()
  {
    return stack;
  }

  public DataBase getDataBase()
  {
    return database;
  }

  public String getTableName()
  {
    return tableName;
  }

  public int getTableLine()
  {
    return tableLine;
  }
}
