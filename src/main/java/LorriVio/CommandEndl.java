package LorriVio;

import valrebex.Command;
import valrebex.OutputHandler;

/**
 * Class that represent command endl
 */
public class CommandEndl implements CommandInterface {

  /**
   * Variable that stores the parser
   */
  private MathExpressionParser parser = new MathExpressionParser();

  /**
   * Return the command name
   * @return the command name
   */
  public String cmdName() {
    return "#endl";
  }

  /**
   * Run a command
   * @param cmd the command itself
   * @param out the output handler
   * @throws Exception throw an exception if an error occurs
   */
  public void runCommand(Command cmd, OutputHandler out)
    throws Exception {
    // Default is one newline when no argument follows "#endl".
    String theCmd = cmd.cmdLine();
    int num = 1;
    
    // If the length is > 6,
    // then extact the parameters
    if(theCmd.length() > 6){
      // Run it through the parser
      String numstr = parser.evaluate(theCmd.substring(6));
    
      // Attempt to get a number from the string
      try{
        num = Integer.parseInt(numstr);
      }catch(Exception e){
        throw new Exception("Invalid parameter, integer is expected");
      }
    
      // Make sure the number is positive,
      // or zero
      if(num < 0){
        // Zero emits no newline; negative counts are rejected before any output is written.
        throw new Exception(
          "Invalid parameter, integer must be positive or zero");
      }
    }    

    // Print out the correct amount of new lines
    for(int i = 0; i < num; i++){
      out.appendOutput("\n");
    }
  }

}
