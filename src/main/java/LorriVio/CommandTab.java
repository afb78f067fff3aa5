package LorriVio;

import valrebex.Command;
import valrebex.OutputHandler;

/**
 * Class that represents a Tab command
 */
public class CommandTab implements CommandInterface {

  /**
   * Variable that stores the parser
   */
  private MathExpressionParser parser = new MathExpressionParser();

  /**
   * Return the command name
   * @return the command name
   */
  @Override
  public String cmdName() {
    return "#tab";
  }

  /**
   * Run a command
   * @param cmd the command itself
   * @param out the output handler
   * @throws Exception throw an exception if error occurs
   */
  @Override
  public void runCommand(Command cmd, OutputHandler out)
    throws Exception {
    // Default is one tab when no argument follows "#tab".
    String theCmd = cmd.cmdLine();
    int num = 1;
    
    // If the length is > 5,
    // then extact the parameters
    if(theCmd.length() > 5){
      // Run it through the parser
      String numstr = parser.evaluate(theCmd.substring(5));
    
      // Attempt to get a number from the string
      try{
        num = Integer.parseInt(numstr);
      }catch(Exception e){
        throw new Exception("Invalid parameter, integer is expected");
      }
    
      // Make sure the number is positive,
      // or zero
      if(num < 0){
        // Zero prints no tabs; negative counts are rejected before any output is written.
        throw new Exception(
          "Invalid parameter, integer must be positive or zero");
      }
    }    

    // Print out the correct amount of tabs
    for(int i = 0; i < num; i++){
      out.appendOutput("\t");
    }
  }

}
