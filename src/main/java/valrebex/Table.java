package valrebex;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Manages tables imported from an outside source. Handles the table population, keeps list of all possible lines,
 * and does the die rolls for them.
 */
public class Table
{
    private String name;
    private String die;
    private Vector<TableLine> lines;
    private String preCmd;
    private String postCmd;
    private Die dieRoller;
    private int rangeMin;
    private int rangeMax;
    
    /**
     * Manages table structure and rolling of dice for entries.
     */
    public Table()
    {
        name = "";
        die = "";
        lines = new Vector<TableLine>();
        preCmd = "";
        postCmd = "";
        dieRoller = new Die();
        rangeMin = 0;
        rangeMax = 0;
    }
    
    /**
     * Constructs a table object from given variables.
     * 
     * @param tableIn A vector containing the imported table line-by-line.
     * 
     * @throws Exception Reports that the table is invalid or the die for it is in invalid format.
     */
    public Table(Vector tableIn) throws Exception
    {
        dieRoller = new Die();
        lines = new Vector<TableLine>();
        rangeMin = 0;
        rangeMax = 0;
        preCmd = "";
        postCmd = "";
        // Needs at least one line; an empty vector throws from get(0) before any header check.
        String line = (String) tableIn.get(0);//check the header legality
        StringTokenizer headerPart = new StringTokenizer(line, " :\t");
        if(headerPart.hasMoreTokens())//an actual header
        {
            name = headerPart.nextToken().trim();//get the name
            //the next token is either precommands or die info
            if(headerPart.hasMoreTokens())//check to see if die info or not 
            {
                String nextPart = headerPart.nextToken();
                // A token starting with "!" is taken as the die; anything else becomes the first
                // part of the pre-commands and leaves the die unset.
                if(nextPart.startsWith("!"))//dice
                {
                    die = nextPart.trim();
                    //check for valid dice
                    try
                    {
                        // This roll only validates the die string and its result is discarded.
                        dieRoller.roll(die);
                    }
                    catch(Exception e)
                    {
                        String dieError = e.toString();
                        // Keeps the text after the last ": " in the underlying message; if there
                        // is no colon the index is 1 and only the first character is dropped.
                        int subIndex = (dieError.lastIndexOf(':') + 2);
                        throw new Exception("Invalid die format in table header: " + dieError.substring(subIndex));//report it wrong die
                    }
                    preCmd = "";//nothing precommanded
                }
                else
                {
                    preCmd = nextPart;//part of the precommands
                }
                //check to see if more precommand elements are included
                if(headerPart.hasMoreTokens())//append on rest of tokens in header if need be
                {
                    // Using "" as the delimiter returns the rest of the header as one token,
                    // including its leading separator.
                    preCmd +=  headerPart.nextToken("");//get all the rest of the precommands as part of the string
                }
            }
            
        }
        else
        {
            throw new Exception("Invalid table header");
        }
        // With a single-line vector the header line is also checked as the footer.
        line = (String) tableIn.get(tableIn.size() - 1);//check the table footer legality
        if(!line.startsWith(":"))
        {
            throw new Exception("Invalid table footer");
        }
        if(line.length() > 1)//postcmds after colon
        {
            postCmd = line.substring(1).trim();//add on the post cmds
        }
                
        boolean ranOnce = false;
        for(int i = 1; i < tableIn.size() - 1; i++)
        {
            line = (String) tableIn.get(i);//get a line
            line = line.trim();//clean up extra spaces
            if(line.startsWith("-"))//no range so use the line's position as its range
            {
                // A "-" line takes its 1-based position among the lines parsed so far, e.g. the
                // third parsed line gets range 3-3.
                int range = lines.size() + 1;//get the actual
                if(line.length() > 1)
                {
                    // Pre-commands and post-commands are joined to the line text with no
                    // separator.
                    lines.add(new TableLine(new Range(range, range), preCmd + line.substring(1).trim() + postCmd));//put in lines
                }
                else
                {
                    lines.add(new TableLine(new Range(range, range), preCmd + postCmd));//put in lines
                }
                if(ranOnce)
                {
                    if(rangeMin > range)
                    {
                        rangeMin = range;//expand range
                    }
                    if(rangeMax < range)
                    {
                        rangeMax = range;//expand range
                    }
                }
                else
                {
                    rangeMin = range;
                    rangeMax = range;
                    ranOnce = true;//set to how the range is increased
                }
            }
            else
            {
                StringTokenizer lineTokens = new StringTokenizer(line, " \t");
                try
                {
                    String rangeStr = lineTokens.nextToken();
                    // Requires digits, a hyphen and digits with nothing else; "1-6" passes, while
                    // "6" or "-1-3" throw.
                    if(!rangeStr.matches("[0-9]+[\\-][0-9]+"))
                    {
                        throw new Exception();
                    }
                    StringTokenizer rangeTokens = new StringTokenizer(rangeStr, "-");
                    int low = Integer.parseInt(rangeTokens.nextToken());
                    int high = Integer.parseInt(rangeTokens.nextToken());
                    if(lineTokens.hasMoreTokens())
                    {
                        // Skips the range token and the single separator after it; the remaining
                        // text is trimmed.
                        lines.add(new TableLine(new Range(low, high), preCmd + line.substring(rangeStr.length() + 1).trim() + postCmd));//put in lines
                    }
                    else
                    {
                        lines.add(new TableLine(new Range(low, high), preCmd + postCmd));//put in lines
                    }
                    if(ranOnce)
                    {
                        if(rangeMin > low)
                        {
                            rangeMin = low;//expand range
                        }
                        if(rangeMax < high)
                        {
                            rangeMax = high;//expand range
                        }
                    }
                    else
                    {
                        rangeMin = low;
                        rangeMax = high;
                        ranOnce = true;//set to how the range is increased
                    }
                }
                catch(Exception e)
                {
                    // Every error from this line, including number overflow in parseInt, is
                    // reported with the same message; i counts from 1 after the header.
                    throw new Exception("Invalid range given at line " + i + ".  Format is \"int1-int2\" with int1 <= int2.  Do not otherwise include spaces or non-numeric characters");
                }
            }
        }
        if(die == null || die.equals(""))//no die given
        {
            // Without a header die the roll is uniform over 1 to the number of lines, so it only
            // matches explicit ranges that cover that span.
            die = "!1d" + lines.size();//set die to lines
        }
    }
    
    /**
     * Gets the matching table line from the parameter and returns bound to the paramter.
     * 
     * @param param The parameter number to find result for.
     * 
     * @return The TableReturn holding the line whose range contains the parameter.
     * 
     * @throws Exception Reports if no range is found for parameter.
     */
    public TableReturn getLineCmds(int param) throws Exception
    {
        boolean found = false;
        int index = 0;
        TableLine line = new TableLine();
        
        // The first line in file order whose range contains the value wins, so overlapping ranges
        // resolve to the earlier line.
        while(!found && index < (lines.size()))//check lines
        {
            line = lines.get(index);//get line
            if(line.getRange().isInRange(param))//check if parameter is in range
            {
                found = true;//mark found
            }
            index++;//move down the list
        }
        if(!found)//no range found, something was wrong
        {
            if(param < 0)
            {
                throw new Exception("Valid range was not found for: " + param + " in table: " + name + ". Negative valued parameters have no implemented meaning.");
            }
            else
            {
                throw new Exception("Valid range was not found for: " + param + " in table: " + name);
            }
        }
        // When nothing matched the method throws, so the placeholder line is never returned.
        return new TableReturn(line, param);
    }
    
    /**
     * Calls to rollDie and then getLineCmds(result)
     * 
     * @return The TableReturn of the die roll.
     * 
     * @throws Exception Reports an invalid die or a roll with no matching range.
     */
    public TableReturn getLineCmds() throws Exception
    {
        return getLineCmds(rollDie());//check die
    }
    
    /**
     * Uses the die to generate the number of distinct return not allowing for there to be a repeat line selected while
     * unused lines are left unselected. Note that tables that are shorter than the selected number of non-repeating rolls
     * will repeat until the number of picks is up.
     * 
     * @param num The number of lines to pick from the table.
     * 
     * @return The vector of all the TableReturns from this table for rolls, empty if no rolls needed
     * 
     * @throws Exception Reports invalid inputs.
     */
    public Vector<TableReturn> getDistinctLineCmds(int num) throws Exception
    {
        Vector<TableReturn> toReturn = new Vector<TableReturn>();
        Vector<Range> pastRanges = new Vector<Range>();
        int roll;
        boolean rangeFound;
        int index;
        Range range;
        boolean up = false;
        for(int i = 0; i < num; i++)//run the proper number of times
        {
            // Once every line has been picked, the history clears so picking can repeat when num
            // exceeds the line count.
            if(pastRanges.size() >= lines.size())//no untried ranges so reset
            {
                pastRanges.clear();
            }
            roll = rollDie();
            rangeFound = false;
            range = new Range();
            for(index = 0; index < pastRanges.size() && !rangeFound; index++)//find the roll and it's range
            {
                range = pastRanges.get(index);//get range
                if(range.isInRange(roll))
                {
                    rangeFound = true;//mark found
                }
            }
            if(rangeFound)//it was a repeat
            {
                // Walks upward or downward through neighboring ranges from the repeated one,
                // wrapping between rangeMin and rangeMax.
                if(dieRoller.getDouble() > 0.5)//random up or down
                {
                    up = true;
                }
                else
                {
                    up = false;
                }
                boolean searching = true;
                int wraps = 0;
                while(searching)//find proper not yet selected
                {
                    if(up)//currently going up
                    {
                        // Jumps just past the current range; this assumes contiguous ranges, so a
                        // value in a gap makes getLineCmds below throw.
                        roll = range.getHigh() + 1;//new potential
                        if(roll > rangeMax)//out of range
                        {
                            roll = rangeMin;
                            wraps++;
                        }
                    }
                    else//currently going down
                    {
                        roll = range.getLow() - 1;//new potential
                        if(roll < rangeMin)//out of range
                        {
                            roll = rangeMax;
                            wraps++;
                        }
                    }
                    rangeFound = false;
                    for(index = 0; index < pastRanges.size() && !rangeFound; index++)//find the roll and it's range
                    {
                        range = pastRanges.get(index);//get range
                        if(range.isInRange(roll))
                        {
                            rangeFound = true;//mark found
                        }
                    }
                    // The loop ends when the candidate value misses every previous range, or when it
                    // has wrapped twice: then the previous ranges cover every value, as when a line's
                    // range lies inside an earlier line's, so the history clears and the roll is new.
                    searching = rangeFound;//check if should stop or not
                    if(searching && wraps > 1)//no untried values so reset
                    {
                        pastRanges.clear();
                        roll = rollDie();
                        searching = false;
                    }
                }
            }
            //have current potential as not repeat
            TableReturn tableReturn = getLineCmds(roll);
            toReturn.add(tableReturn);//add resulting commands
            pastRanges.add(tableReturn.getLine().getRange());//add unique range
        }
        return toReturn;
    }
    
    private int rollDie() throws Exception
    {
        int toReturn;
        try
        {
            // The die result must parse as an int; any failure, including a bad die string,
            // becomes a single message naming the table.
            toReturn = Integer.parseInt(dieRoller.roll(die));//parse results
        }
        catch(Exception e)
        {
            throw new Exception("Invalid die in table: " + name);
        }
        return toReturn;
    }
    
    public String name()
    {
        return name;
    }
    
    /**
     * @return the entire table as a string.
     */
    @Override
    public String toString()
    {
        // Lines print as "range text"; the header starts with ":" and the pre-commands follow the
        // die.
        String toReturn = ":" + name + " " + die + " " + preCmd + "\n";
        for(int i = 0; i < lines.size(); i++)
        {
            toReturn += lines.get(i).toString() + "\n";
        }
        toReturn += ": " + postCmd;
        return toReturn;
    }
}
