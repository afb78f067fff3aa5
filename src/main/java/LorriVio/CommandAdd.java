package LorriVio;

import java.util.StringTokenizer;

import valrebex.Command;
import valrebex.Library;
import valrebex.OutputHandler;

/**
 * Class that represents an add command
 */
public class CommandAdd implements CommandInterface {
  
  /**
   * Return the command name
   * @return the command name
   */
  @Override
  public String cmdName() {
    return "#add";
  }

  /**
   * Run a command
   * @param cmd the command itself
   * @param out the output handler
   * @throws Exception throw an exception if error occurs
   */
  @Override
  public void runCommand(Command cmd, OutputHandler out) throws Exception {
    // The variable named on the command line is read and then overwritten with the sum; arg2 is a
    // literal, not a variable name. Example: x holds "7", "#add x 5" leaves "12".
    Library lib = cmd.library();
    
    // Split up the command into tokens:
    // #add
    // varname
    // arg2
    StringTokenizer tokens = new StringTokenizer(cmd.cmdLine(),
                                                 " \t");
    
    // Ensure we only have 3 tokens:
    if(tokens.countTokens() != 3){
      // Exactly three space- or tab-separated tokens: the command, the variable name and one
      // integer.
      throw new Exception("Invalid number of arguments");
    }
    
    // Skip over the command name
    // (we know it is valid)
    tokens.nextToken();
    
    // Parse the variable name
    String varName = tokens.nextToken();
    
    // Parse the first argument
    String arg1str = lib.getVarValue(varName);
    
    // Parse the second argument
    String arg2str = tokens.nextToken();
    
    // Attempt to turn both args into ints
    int arg1;
    int arg2;
    try{
      // Trimmed because stored values may carry surrounding spaces; a missing variable or
      // non-integer value ends up here as an error.
      arg1 = Integer.parseInt(arg1str.trim());
    }catch(Exception e){
      throw new Exception("First argument does not hold an integer value");
    }
    try{
      // The sum is plain int arithmetic, so it wraps past Integer.MAX_VALUE without an error.
      arg2 = Integer.parseInt(arg2str.trim());
    }catch(Exception e){
      throw new Exception("Second argument is not an integer");
    }
    
    // Numbers parsed, add them
    arg1 += arg2;
    
    // Set the variable to the result
    lib.setVar(varName, "" + arg1);
  }
  
}
