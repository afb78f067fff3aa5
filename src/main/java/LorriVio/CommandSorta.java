package LorriVio;

import java.util.Arrays;
import java.util.StringTokenizer;

import valrebex.Command;
import valrebex.Library;
import valrebex.OutputHandler;

/**
 * Class that represents a sorta command
 */
public class CommandSorta implements CommandInterface {
    
  /**
   * Return command name
   * @return the command name
   */
  @Override
  public String cmdName() {
    return "#sorta";
  }

  /**
   * Run a command
   * @param cmd the command itself
   * @param out the output handler
   * @throws Exception throw an exception if error occurs
   */
  @Override
  public void runCommand(Command cmd, OutputHandler out) throws Exception {
    // Sorts the values of the named variables ascending and writes them back in the order the
    // names were listed. Example: a=3, b=1 gives a=1, b=3.
    Library lib = cmd.library();
    StringTokenizer tokens = new StringTokenizer(cmd.cmdLine(),
                                                " \t");
    // Skip over the command name
    // (we know it is valid)
    tokens.nextToken();
    
    // Make sure there are at least one token left
    if(tokens.hasMoreTokens()){
      // Holds the SortableItems that we are sorting
      SortableItem[] items = new SortableItem[tokens.countTokens()];
      
      // Parse each variable name
      int index = 0;
      // All values are read before any is written, so a name listed twice takes part twice.
      while(tokens.hasMoreTokens()){
        // Get the current variable name
        String name = tokens.nextToken();
        
        // Make a sortable item on the value of 'name'
        items[index] = new SortableItem( lib.getVarValue(name) );
        index++;
      }
      
      // Sort the items
      Arrays.sort(items);
      
      // Recreate the StringTokenizer
      tokens = new StringTokenizer(cmd.cmdLine(),
                                  " \t");
      tokens.nextToken(); // skip command name
      
      // Store the sorted items into
      // the variables named in tokens
      index = 0;
      while(tokens.hasMoreTokens()){
        // The smallest value goes to the first listed name.
        lib.setVar(tokens.nextToken(), items[index].toString());
        index++;
      }
    }
  }
  
}
