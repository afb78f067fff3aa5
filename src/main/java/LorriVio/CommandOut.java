package LorriVio;

import valrebex.Command;
import valrebex.OutputHandler;

/**
 * Class that represents an out command
 */
public class CommandOut implements CommandInterface {

  /**
   * Return the command name
   * @return the command name
   */
  @Override
  public String cmdName() {
    return "#out";
  }

  /**
   * Run a given command
   * @param cmd the command itself
   * @param out the output handler
   * @throws Exception throw an exception if error occurs
   */
  @Override
  public void runCommand(Command cmd, OutputHandler out)
    throws Exception {
    // Prints everything after the five-character "#out " prefix verbatim, with no evaluation.
    String theCmd = cmd.cmdLine();
    // A bare "#out" prints nothing.
    if(theCmd.length() > 5){
      out.appendOutput(theCmd.substring(5));
    }
  }

}
