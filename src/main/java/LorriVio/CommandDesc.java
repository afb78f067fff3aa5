package LorriVio;

import valrebex.Command;
import valrebex.OutputHandler;

/**
 * Class that represent command desc
 */
public class CommandDesc implements CommandInterface {

  /**
   * Return the command name
   * @return the command name
   */
  public String cmdName() {
    return "#desc";
  }

  /**
   * Run a command
   * @param cmd the command itself
   * @param out the output handler
   * @throws Exception throw an exception if an error occurs
   */
  public void runCommand(Command cmd, OutputHandler out)
    throws Exception {
    // After trimming, "#desc" is five characters; the description starts at index 6, past the
    // separating blank, and a bare command adds an empty description.
    String theCmd = cmd.cmdLine().trim();
    if(theCmd.length() <= 6) {
      cmd.library().addDescription("");
    }
    else{
      cmd.library().addDescription(theCmd.substring(6));
    }
  }

}
