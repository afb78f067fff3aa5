package LorriVio;

import valrebex.Command;
import valrebex.OutputHandler;

/**
 * Class that represents a name command
 */
public class CommandName implements CommandInterface {
    
  /**
   * Return the name command
   * @return the command name
   */
  public String cmdName() {
    return "#name";
  }

  /**
   * Run a command
   * @param cmd the command itself
   * @param out the output handler
   * @throws Exception throw an exception if an error occurs
   */
  public void runCommand(Command cmd, OutputHandler out)
      throws Exception {
    // After trimming, "#name" is five characters; the name starts at index 6, past the separating
    // blank.
    String theCmd = cmd.cmdLine().trim();
    // Under seven characters means no name character follows the separator.
    if(theCmd.length() < 7){
      throw new Exception("Must include Library name");
    }
    cmd.library().setName(theCmd.substring(6));
  }

}
