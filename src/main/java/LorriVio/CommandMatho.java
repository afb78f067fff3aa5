package LorriVio;

import valrebex.Command;
import valrebex.OutputHandler;

/**
 * Class that represents the matho command
 */
public class CommandMatho implements CommandInterface {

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
    return "#matho";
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
    // Evaluates the text after the seven-character "#matho " prefix and writes the result to
    // output without storing it.
    String theCmd = cmd.cmdLine();
    // A bare "#matho" writes nothing.
    if(theCmd.length() > 7){
      out.appendOutput(parser.evaluate(theCmd.substring(7)));
    }
  }

}
