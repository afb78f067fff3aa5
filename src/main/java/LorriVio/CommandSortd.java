package LorriVio;

import java.util.Arrays;
import java.util.StringTokenizer;

import valrebex.Command;
import valrebex.Library;
import valrebex.OutputHandler;

/**
 * Class that represents a sortd command
 */
public class CommandSortd implements CommandInterface {
  
  /**
   * Return command name
   * @return the command name
   */
  @Override
  public String cmdName() {
    return "#sortd";
  }
  
  /**
   * Run a command
   * @param cmd the command itself
   * @param out the output handler
   * @throws Exception throw an exception if error occurs
   */
  @Override
  public void runCommand(Command cmd, OutputHandler out) throws Exception {
    // Sorts the named variables' values and writes them back largest first in the listed order.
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
      // Every value is read before any write, so reassignments cannot affect the sort input.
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
      index = tokens.countTokens()-1;
      while(tokens.hasMoreTokens()){
        lib.setVar(tokens.nextToken(), items[index].toString());
        index--;
      }
    }
  }
  
}
