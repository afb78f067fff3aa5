package LorriVio;

import java.util.StringTokenizer;

import valrebex.Command;
import valrebex.OutputHandler;

/**
 * Class that represents an alias command
 */
public class CommandAlias implements CommandInterface{

  /**
   * Return the command name
   * @return the command name
   */
  @Override
  public String cmdName() {
    return "#alias";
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
    // Trimmed first so trailing blanks do not count as an extra token.
    String theCmd = cmd.cmdLine().trim();
    StringTokenizer tokns = new StringTokenizer(theCmd, " \t");
    if(tokns.countTokens() == 1){
      // Only the bare command was given; exactly one more word is accepted.
      throw new Exception("Must include alias");
    }
    if(tokns.countTokens() > 2){
      throw new Exception("Alias must be a single word");
    }

    tokns.nextToken();
    // The second token becomes the library alias; anything after it was rejected above.
    cmd.library().setAlias(tokns.nextToken().trim());
  }

}
