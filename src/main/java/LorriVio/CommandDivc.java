package LorriVio;

import java.util.StringTokenizer;

import valrebex.Command;
import valrebex.Library;
import valrebex.OutputHandler;

/**
 * Class that represents a divc command
 */
public class CommandDivc implements CommandInterface {
  
  /**
   * Return the command name
   * @return the command name
   */
  @Override
  public String cmdName() {
    return "#divc";
  }
  
  /**
   * Run a command
   * @param cmd the command itself
   * @param out the output handler
   * @throws Exception throw an exception if error occurs
   */
  @Override
  public void runCommand(Command cmd, OutputHandler out) throws Exception {
    // Divides the named variable by a literal and rounds any inexact quotient away from zero.
    Library lib = cmd.library();
    
    // Split up the command into tokens:
    // #divc
    // varname
    // arg2
    StringTokenizer tokens = new StringTokenizer(cmd.cmdLine(),
                                                 " \t");
    
    // Ensure we only have 3 tokens:
    if(tokens.countTokens() != 3){
      // Exactly three tokens: command, variable name, integer divisor.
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
      // A zero divisor reaches the division below and throws ArithmeticException.
      arg2 = Integer.parseInt(arg2str.trim());
    }catch(Exception e){
      throw new Exception("Second argument is not an integer");
    }
    
    // Integers parsed, divide them (rounding away from zero)
    int result = arg1/arg2;
    // Only inexact quotients are adjusted; the sign of the double quotient picks the direction.
    // Example: 7/2 truncates to 3 and becomes 4, -7/2 truncates to -3 and becomes -4, while 6/2
    // stays 3.
    if(arg1 % arg2 != 0){
      double dresult = (double)arg1/arg2;
      if(dresult > 0){
        result++;
      }else if(dresult < 0){
        result--;
      }
    }
    
    // Set the variable to the result
    lib.setVar(varName, "" + result);
  }
  
}
