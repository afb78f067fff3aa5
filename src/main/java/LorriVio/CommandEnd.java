package LorriVio;

import valrebex.Command;
import valrebex.OutputHandler;

/**
 * Class that represent command end
 */
public class CommandEnd implements CommandInterface {

  /**
   * Return the command name
   * @return the command name
   */
  public String cmdName() {
    return "#end";
  }

  /**
   * Run a command
   * @param cmd the command itself
   * @param out the output handler
   * @throws Exception throw an exception if an error occurs
   */
  public void runCommand(Command cmd, OutputHandler out)
    throws Exception {
    // Clearing the shared command stack drops every pending command, so execution stops after this
    // one.
    cmd.getStack().clear();
  }

}
