package LorriVio;

import java.util.StringTokenizer;

import valrebex.Command;
import valrebex.OutputHandler;

/**
 * Class that represents a define command
 */
public class CommandDefine implements CommandInterface {

  /**
   * Return the command name
   * @return the command name
   */
  @Override
  public String cmdName() {
    return "#define";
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
    // The value keeps everything after the name, including inner spaces, unlike the
    // whitespace-token commands.
    String theCmd = cmd.cmdLine();
    StringTokenizer token = new StringTokenizer(theCmd, " \t");
    if(token.countTokens() < 2){
      throw new Exception("Must include variable name");
    }

    token.nextToken();
    String name = token.nextToken();
    String val = "";

    // The search starts after "#define " so a name that also appears inside the command word is
    // not matched there. The extra one skips the single separator; "#define x a b" gives "a b".
    int paramsStart = theCmd.indexOf(name, "#define ".length()) + name.length();
    paramsStart++;
    if(paramsStart < theCmd.length()){
      val = theCmd.substring(paramsStart);
    }
    
    // Define the variable
    cmd.library().addVar(name, val);
  }

}
