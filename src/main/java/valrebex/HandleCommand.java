/*
 * Runs a single command line. It strips a trailing ";", resolves variables and die rolls through
 * VarDieInsertionHandler, and then either dispatches to a registered CommandInterface by its
 * leading word or appends the line as plain text. All results and error reports build up in one
 * OutputHandler that lasts until resetOutput, so a caller resets it, processes a batch and then
 * reads out(). The lookup table is filled once, in the constructor.
 */
package valrebex;

import LorriVio.CommandAdd;
import LorriVio.CommandAlias;
import LorriVio.CommandD;
import LorriVio.CommandDefine;
import LorriVio.CommandDesc;
import LorriVio.CommandDiv;
import LorriVio.CommandDivc;
import LorriVio.CommandE;
import LorriVio.CommandEnd;
import LorriVio.CommandEndl;
import LorriVio.CommandInterface;
import LorriVio.CommandLink;
import LorriVio.CommandMath;
import LorriVio.CommandMatho;
import LorriVio.CommandMod;
import LorriVio.CommandMul;
import LorriVio.CommandName;
import LorriVio.CommandOut;
import LorriVio.CommandS;
import LorriVio.CommandSet;
import LorriVio.CommandSorta;
import LorriVio.CommandSortd;
import LorriVio.CommandSub;
import LorriVio.CommandTab;
import LorriVio.CommandUservar;

import java.util.Hashtable;

public class HandleCommand
{
  private String output;
  /**
   * Maps a command word to its handler; each name is stored as given and in upper case, so only
   * the exact spelling and the all-upper-case spelling are found.
   */
  private Hashtable<String, CommandInterface> commandList;
  private OutputHandler out; //don't ever set a null to this

  private VarDieInsertionHandler vardieHandler;  //don't ever set a null to this

  private Command cmd;
  private String theCmd;
  private CommandInterface cmdI;

  /**
   * Scratch values for the word scan in process, kept as fields and meaningful only during one
   * call.
   */
  private int index, cmdLen;
  private char[] cmdArray;

  public HandleCommand()
  {
    output = "";

    commandList = new Hashtable<String, CommandInterface>();
    vardieHandler = new VarDieInsertionHandler();
    out = new OutputHandler();

    initCmds();
  }

  /**
   * Registers every handler under cmdName() and its upper-case form, except CommandLink, which is
   * stored under its own name only.
   */
  private void initCmds()
  {
    cmdI = new CommandLink();
    commandList.put(cmdI.cmdName(), cmdI);

    cmdI = new CommandAlias();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandDefine();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandDesc();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandEndl();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandName();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandOut();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandSet();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandTab();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandUservar();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandAdd();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandSub();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandMul();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandDiv();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandD();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandE();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandS();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandSorta();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandSortd();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandEnd();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandMod();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandMath();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandMatho();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);

    cmdI = new CommandDivc();
    commandList.put(cmdI.cmdName(), cmdI);
    commandList.put(cmdI.cmdName().toUpperCase(), cmdI);
  }

  public void process(Command recvCmd)throws Exception
  {
    cmd = recvCmd;
    theCmd = cmd.cmdLine().trim();

    try
    {
      // This runs before substitution, so only a semicolon typed at the end is removed, not one
      // produced by filling.
      if (theCmd.endsWith(";")) //strip the trailing semicolon
        theCmd = theCmd.substring(0, theCmd.length() - 1);

      theCmd = vardieHandler.fill(theCmd, cmd.library());

      cmd.setCmdLine(theCmd); //the command sees the line with variables and die rolls resolved


      // Cleared on each call; otherwise a plain-text line would rerun the handler left over from
      // the previous call.
      cmdI = null;

      if (theCmd.startsWith("&"))
      {
        // Any line starting with "&" goes to the handler stored under "&", whatever follows.
        cmdI = commandList.get("&");
      }
      else if (theCmd.startsWith("#"))
      {
        //{ extract the command portion from cmd (what's before the space)
        for ( index = 0, cmdLen = theCmd.length(), cmdArray = theCmd.toCharArray();
              index < cmdLen && cmdArray[index] != ' ' && cmdArray[index] != '\t';
              index++);
        // The key runs up to the first space or tab and keeps its prefix, e.g. "#set x 1" looks up
        // "#set".
        cmdI = commandList.get(theCmd.substring(0, index));
        //}

        if (cmdI == null)
        {
          throw new Exception("Command not found");
        }
      }
      else
      {
        // Lines that start with neither "&" nor "#" are output text and are appended with no
        // separator.
        out.appendOutput(theCmd);
      }

      if (cmdI != null)
      {
        cmdI.runCommand(cmd, out);
      }
    }
    catch (Exception e)
    {
      // The report shows the line as far as it was processed, then the library (its display name
      // or file name), the table name and the table line. The exception is rethrown so the caller
      // can stop the batch.
      out.appendOutput("\nError in command: "+theCmd);
      out.appendOutput("\n"+e.toString());
      out.appendOutput("\nIn Library: "+cmd.library());
      out.appendOutput("\nTable: "+cmd.getTableName());
      out.appendOutput("\nParameter: "+cmd.getTableLine());
      throw e;
    }


  }


  /**
   * Returns everything appended since the last resetOutput.
   */
  public String out()
  {
    return out.toString();
  }

  public void resetOutput()
  {
    out.resetOutput();
  }

}
