package valrebex;

import java.io.BufferedWriter;
import java.io.FileWriter;

/**
 * Handles writing and structuring what is output to a text file.
 */
public class WriteFile
{
    private BufferedWriter output;
    
    /**
     * Constructor just instantiates the writing object.
     * @param fileName Name of the file written to
     * @throws Exception Reports if there's an issue creating or writing to a text file.
     */
    public WriteFile(String fileName) throws Exception
    {
        try
        {
            output = new BufferedWriter(new FileWriter(fileName));
        }
        catch(Exception e)
        {
            throw e;
        }
    }
    
    /**
     * Writes a line to the file, blind to the proceeding line or any other state.
     * @param toWrite The string to be written.
     * @throws Exception Reports if the file was somehow not open or some other IO problem.
     */
    public void writeLine(String toWrite) throws Exception
    {
        try
        {
            // The "\n" is always added regardless of platform line separator.
            String line = toWrite + "\n";
            // Writes go through the buffer, so nothing is guaranteed to reach the file before
            // close.
            output.write(line, 0, line.length());
        }
        catch(Exception e)
        {
            throw e;
        }
    }
    
    /**
     * Writes a string to the file, blind to the proceeding line or any other state, does not add newline on end
     * @param toWrite The string to be written.
     * @throws Exception Reports if the file was somehow not open or some other IO problem.
     */
    public void writeString(String toWrite) throws Exception
    {
        try
        {
            output.write(toWrite, 0, toWrite.length());//doesn't put an extra new line
        }
        catch(Exception e)
        {
            throw e;
        }
    }
    
    /**
     * Closes file so other programs can open it if need be.
     * @throws Exception Reports IO problems
     */
    public void close() throws Exception
    {
        try
        {
            // Flushes buffered text; output written without a call to close may be lost.
            output.close();
        }
        catch(Exception e)
        {
            throw e;
        }
    }
}
