package LorriVio;

import java.util.StringTokenizer;

import valrebex.Command;
import valrebex.OutputHandler;

/**
 * Class that represents a math command
 */
public class CommandMath implements CommandInterface {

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
    return "#math";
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
    // Like #set, but the text after the name is evaluated as an expression before storing.
    String theCmd = cmd.cmdLine();
    StringTokenizer token = new StringTokenizer(theCmd, " \t");
    if(token.countTokens() < 2){
      throw new Exception("Variable name is required");
    }

    token.nextToken();
    String name = token.nextToken();
    String val = "";

    // Searching from after "#math " skips matches inside the command word; the extra one skips the
    // separator, so "#math x 2*3" evaluates "2*3".
    int paramsStart = theCmd.indexOf(name, "#math ".length()) + name.length();
    paramsStart++;
    if(paramsStart < theCmd.length()){
      val = theCmd.substring(paramsStart);
    }
    
    // Run it through the parser
    val = parser.evaluate(val);
    
    // Set the variable
    cmd.library().setVar(name, val);
  }

}
