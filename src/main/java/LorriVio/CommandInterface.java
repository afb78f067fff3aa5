package LorriVio;

import valrebex.Command;
import valrebex.OutputHandler;

/**
 * Interface that represent a command
 */
public interface CommandInterface{

    /**
     * Return the command name
     * @return the command name
     */
    public String cmdName();

    /**
     * Run a command
     * @param cmd the command itself
     * @param out the output handler
     * @throws Exception throw an exception if an error occurs
     */
    public void runCommand(Command cmd, OutputHandler out)
        throws Exception;
}
