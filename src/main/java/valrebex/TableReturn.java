package valrebex;

/**
 * Manages the output of a table roll in order to hold the line outputs and allows linking the line to the random
 * parameter.
 */
public class TableReturn
{
    private TableLine tableLine;
    private int param;
    
    /**
     * Keeps the number that selected the line; for repeat avoidance this is the adjusted value,
     * not the raw roll.
     */
    public TableReturn(TableLine tableLine, int param)
    {
        this.tableLine = tableLine;
        this.param = param;
    }
    
    public TableLine getLine()
    {
        return tableLine;
    }
    
    public int getParam()
    {
        return param;
    }
}
