package LorriVio;

import java.util.StringTokenizer;
import java.util.Vector;

import valrebex.Command;
import valrebex.OutputHandler;

/**
 * Class that represents a uservar command
 */
public class CommandUservar implements CommandInterface {

  /**
   * Return the command name
   * @return the command name
   */
  @Override
  public String cmdName() {
    return "#uservar";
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
    // Like #define, but the variable is listed for the user to edit. A value in braces,
    // "{a,b,c}", offers those items as a choice and starts at the first.
    String theCmd = cmd.cmdLine();
    StringTokenizer token = new StringTokenizer(theCmd, " \t");
    if(token.countTokens() < 2){
      throw new Exception("Must include variable name");
    }

    token.nextToken();
    String name = token.nextToken();
    String val = "";

    // Example: "#uservar x 5" finds "x" at 9, and 9 + 1 + 1 = 11 skips the name and one separator,
    // so val is "5". Any further spaces stay in a text value.
    int paramsStart = theCmd.indexOf(name, "#uservar ".length()) + name.length();
    paramsStart++;
    // When the name ends the line, paramsStart passes the end and the value stays empty.
    if(paramsStart < theCmd.length()){
      val = theCmd.substring(paramsStart);
    }

    String trimmed = val.trim();
    if(trimmed.startsWith("{") && trimmed.endsWith("}")){
      // Define the variable as a choice of the listed items
      Vector<String> items = new Vector<String>();
      // The -1 limit keeps empty items, and "{}" yields one empty item, so the list is never empty
      // for firstElement.
      for(String item : trimmed.substring(1, trimmed.length() - 1).split(",", -1)){
        items.add(item.trim());
      }
      cmd.library().addVar(name, items.firstElement(), true, true, items);
    }else{
      // Define the variable as text
      cmd.library().addVar(name, val, true, false, null);
    }
  }

}
