package LorriVio;

import java.util.StringTokenizer;

import valrebex.Command;
import valrebex.Library;
import valrebex.OutputHandler;

/**
 * Class that represents a command mul
 */
public class CommandMul implements CommandInterface {
  
  /**
   * Return the command name
   * @return the command name
   */
  @Override
  public String cmdName() {
    return "#mul";
  }
  
  /**
   * Run the command
   * @param cmd the command itself
   * @param out the output handler
   * @throws Exception throw an exception if error occurs
   */
  @Override
  public void runCommand(Command cmd, OutputHandler out) throws Exception {
    // Replaces the named variable with its product with the literal second argument.
    Library lib = cmd.library();
    
    // Split up the command into tokens:
    // #mul
    // varname
    // arg2
    StringTokenizer tokens = new StringTokenizer(cmd.cmdLine(),
                                                 " \t");
    
    // Ensure we only have 3 tokens:
    if(tokens.countTokens() != 3){
      // Exactly three tokens: command, variable name, integer factor.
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
      arg1 = Integer.parseInt(arg1str.trim());
    }catch(Exception e){
      throw new Exception("First argument does not hold an integer value");
    }
    try{
      // The product is int arithmetic and wraps on overflow with no error.
      arg2 = Integer.parseInt(arg2str.trim());
    }catch(Exception e){
      throw new Exception("Second argument is not an integer");
    }
    
    // Numbers parsed, multiply them
    arg1 *= arg2;
    
    // Set the variable to the result
    lib.setVar(varName, "" + arg1);
  }
  
}
