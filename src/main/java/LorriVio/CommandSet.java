package LorriVio;

import java.util.StringTokenizer;

import valrebex.Command;
import valrebex.OutputHandler;

/**
 * Class that represent command set
 */
public class CommandSet implements CommandInterface {

  /**
   * Return the command name
   * @return the command name
   */
  public String cmdName() {
    return "#set";
  }

  /**
   * Run a command
   * @param cmd the command itself
   * @param out the output handler
   * @throws Exception throw an exception if an error occurs
   */
  public void runCommand(Command cmd, OutputHandler out)
    throws Exception {
    // Stores the raw text after the name without evaluating it, keeping inner spaces.
    String theCmd = cmd.cmdLine();
    StringTokenizer token = new StringTokenizer(theCmd, " \t");
    if(token.countTokens() < 2){
      throw new Exception("Variable name is required");
    }

    token.nextToken();
    String name = token.nextToken();
    String val = "";

    // Starting the search after "#set " avoids matching inside the command word; the extra one
    // skips the separator, so "#set x a b" stores "a b".
    int paramsStart = theCmd.indexOf(name, "#set ".length()) + name.length();
    paramsStart++;
    if(paramsStart < theCmd.length()){
      val = theCmd.substring(paramsStart);
    }
    // With no text after the name the variable is set to the empty string.
    cmd.library().setVar(name, val);
  }

}
