/*
 * Holds one table entry: the range of roll values it answers and its trimmed text, which toString
 * prints after the range.
 */
package valrebex;

public class TableLine
{
    private String line;
    private Range range;
    
    TableLine()
    {
        line = "";
        range = new Range();
    }
    
    TableLine(Range range, String line)
    {
        this.range = range;
        this.line = line.trim();
    }
    
    public Range getRange()
    {
        return range;
    }
    
    public String getLine()
    {
        return line;
    }
    
    @Override
    public String toString()
    {
        return (range + " " + line);
    }
}
