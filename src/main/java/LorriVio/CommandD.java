package LorriVio;

import valrebex.Command;
import valrebex.OutputHandler;

/**
 * Class that represent command d
 */
public class CommandD implements CommandInterface {

  /**
   * Variable that stores the parser
   */
  private MathExpressionParser parser = new MathExpressionParser();

  /**
   * Return the command name
   * @return the command name
   */
  public String cmdName() {
    return "#d";
  }

  /**
   * Run a command
   * @param cmd the command itself
   * @param out the output handler
   * @throws Exception throw an exception if an error occurs
   */
  public void runCommand(Command cmd, OutputHandler out)
    throws Exception {
    // Default repeat count is one when no argument follows "#d".
    String theCmd = cmd.cmdLine();
    int num = 1;
    
    // If the length is > 3,
    // then extact the parameters
    if(theCmd.length() > 3){
      // Run it through the parser
      String numstr = parser.evaluate(theCmd.substring(3));
    
      // Attempt to get a number from the string
      try{
        num = Integer.parseInt(numstr);
      }catch(Exception e){
        throw new Exception("Invalid parameter, integer is expected");
      }
    
      // Make sure the number is positive,
      // or zero
      if(num < 0){
        // Zero is allowed and prints nothing; negative counts are rejected.
        throw new Exception(
          "Invalid parameter, integer must be positive or zero");
      }
    }    

    // Print out the correct amount of $'s
    for(int i = 0; i < num; i++){
      out.appendOutput("$");
    }
  }

}
