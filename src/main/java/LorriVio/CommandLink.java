package LorriVio;

import java.util.StringTokenizer;
import java.util.Vector;

import valrebex.Command;
import valrebex.DataBase;
import valrebex.Library;
import valrebex.OutputHandler;
import valrebex.Stack;
import valrebex.TableReturn;

/**
 * Class that represents link command
 */
public class CommandLink implements CommandInterface {
    
  /**
   * Return command name
   * @return the command name
   */
  public String cmdName() {
    return "&";
  }
  
  /**
   * Run a command
   * @param cmd the command itself
   * @param out the output handler
   * @throws Exception throw an exception if error occurs
   */
  public void runCommand(Command cmd, OutputHandler out)
      throws Exception {
    // Syntax: "&table [@alias] [words...] [(n)] [*]". The leftover words form the parameter, (n)
    // is the repeat count and "*" asks for distinct lines.
    String theCmd = cmd.cmdLine().trim();
    int linkRepeats = 1;
    Library lib = cmd.library();
    String tableName = "";
    String param = "0";
    boolean distinct = false;
    
    // At least one character must follow "&"; otherwise nextToken below would have nothing to
    // read.
    if(theCmd.length() < 2){
      throw new Exception("Table or Library name must be included.");
    }
    
    // will become lineTokens(0)
    // "&" skip
    //'tableName @libAlias' OR tableName
    // (space might be here)
    //(lineTokens(1-2))* or nothing
    //(space)
    //'param' or nothing
    //(space)
    //'*' or nothing
    //For parser(space) would be defined as: " \t"
    StringTokenizer lineTokens = new StringTokenizer(theCmd.substring(1), " \t");  //skip '&'
    
    //at the moment
    //lineToken = 'tableName' or '@libAlias'
    String lineToken = lineTokens.nextToken();
    
    
    //if '@' appears in cmd line
    if(theCmd.contains("@")){
      //'@libAlias' must be a separate token following the table name
      if(!lineToken.startsWith("@")){
        tableName = lineToken;        
        if(!lineTokens.hasMoreTokens()){
          throw new Exception("Invalid link command syntax.");
        }
        lineToken = lineTokens.nextToken();
        if(!lineToken.startsWith("@")){
          throw new Exception("Invalid link command syntax.");
        }
      }
      //at this point lineToken should be starting with '@', otherwise is wrong link defined
      if(lineToken.length() < 2){
        // A lone "@" carries no alias name.
        throw new Exception("Invalid Library name");
      }
      String libAlias = lineToken.substring(1);      
      //sets the library from the specified location
      lib = cmd.getDataBase().getLibrary(libAlias);
      }else{
        tableName = lineToken;
      }
    
    //getting '*' and '(x)', if exists, and the parameter
    String linkRepeatStr = "";
    String params = "";
    boolean bracketFound = false;
    //save next token, process all it parameters and add remainder of the tokens as $param
    while(lineTokens.hasMoreTokens()){
      lineToken = lineTokens.nextToken();
      // A bracketed count may contain spaces, "( 3 )"; tokens are joined until one ends with ")".
      // A later bracket replaces an earlier one.
      if(lineToken.startsWith("(")){
        bracketFound = true;
        if(lineToken.endsWith(")")){
          linkRepeatStr = lineToken;
        }else{
          if(!lineTokens.hasMoreTokens()){
            throw new Exception("Bracketed parameter is missing a closing bracket");
          }
          linkRepeatStr = lineToken;
          lineToken = lineTokens.nextToken();
          for(; lineTokens.hasMoreTokens() && !lineToken.endsWith(")"); lineToken = lineTokens.nextToken()){
            linkRepeatStr = linkRepeatStr + " " + lineToken;
          }
          if(!lineToken.endsWith(")")){
            throw new Exception("Bracketed parameter is missing a closing bracket");
          }
          linkRepeatStr = linkRepeatStr + " " + lineToken;
        }
      }else{
        // A lone "*" sets distinct; every other token is joined into the parameter with single
        // spaces.
        if(lineToken.equals("*")){
          distinct = true;
        }else{
          params = params + lineToken + " ";
        }
      }
    }
    
    // The parameter stays "0" when no free words were given.
    if(params.length() > 0){
      param = params.trim();
    }
      
    //since param can contain any character,
    //the repeat count is taken only from the string in the brackets
    if(bracketFound){        
      //try to read out bracketed parameter  or throw exception
      try{
        // The brackets are stripped and the inside parsed, so "(3)" gives three lines; an empty or
        // non-integer inside throws.
        linkRepeats = Integer.parseInt(linkRepeatStr.substring(1, linkRepeatStr.length() - 1).trim());
      }catch(Exception e){
        throw new Exception("Invalid bracketed parameter, integer is expected");
      }
    }
      
    //distinct lines only matter when more than one line is requested
    if(linkRepeats <= 1){
      // Distinctness is turned off for one or fewer requested lines.
      distinct = false;
    }      
    
    // variables
    Stack<Command> stack = cmd.getStack();
    DataBase database = cmd.getDataBase();
    String cmdToPush = "";
    /*
     * Getting all lines from Table depend on
     * linkRepeats, distinct, param, lib
     */
    Vector<TableReturn> tableReturn = lib.getTableLines(tableName, param, linkRepeats, distinct);
    // Returned lines are walked last to first and each line's parts reversed, so after pushing the
    // first part of the first line sits on top and runs first.
    for(int j = tableReturn.size() - 1; j >= 0; j--){
      String tableLine = tableReturn.get(j).getLine().getLine();
      int paramint = tableReturn.get(j).getParam();
      String paramstr = "" + paramint;
 
      /*
       * replace all $*, $(*) in every line with current parameter
       * which is specified in table option
       */
      paramstr = paramstr.trim();
      // Both "$*" and "$(*)" become the per-line parameter returned with that line.
      tableLine = tableLine.replace("$*", paramstr);
      tableLine = tableLine.replace("$(*)", paramstr);
      // split line by ';' push reverse order token by token in stack
      StringTokenizer cmdTokens = new StringTokenizer(tableLine, ";");
      Vector<String> cmds = new Vector<String>();
      while(cmdTokens.hasMoreTokens()){

        // Inserting at the front reverses the ";"-separated parts: "a;b" becomes [b, a].
        cmds.add(0, cmdTokens.nextToken());
      }
      for(int i =0; i < cmds.size(); i++){
        cmdToPush = cmds.get(i);
        cmdToPush = cmdToPush + ";";
        // The ";" removed by splitting is restored on each part before trimming.
        cmdToPush = cmdToPush.trim();
        stack.push(new Command(cmdToPush, lib, tableName, paramint, stack, database));
      }
    }
  }
}
