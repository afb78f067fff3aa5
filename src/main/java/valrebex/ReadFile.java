package valrebex;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Manages the process of reading the contents of a text file. This is intended to be a simple text-only file reading tool.
 */
public class ReadFile
{
    /**
     * Stays null when the no-argument constructor is used, so every read or close on such an
     * object throws a NullPointerException.
     */
    private BufferedReader input;
    
    /**
     * Creates a ReadFile object without opening a file.
     */
    public ReadFile()
    {
        input = null;
    }
    
    /**
     * Creates the file to read in data from, prepares script for reading.
     * @param fileName The name of the text file opened.
     * @throws Exception Reports if the file can't be found or other IO problems.
     */
    public ReadFile(String fileName) throws Exception
    {
        try
        {
            // A missing file surfaces here, so a constructed object always holds an open reader.
            input = new BufferedReader(new FileReader(fileName));//create text file object
        }
        catch(Exception e)//pass on the failure to open the file
        {
            throw e;
        }
    }
    
    /**
     * Reads the next line of the file being read. The user is responsible for opening, reading, and closing of the file.
     * @return String, contents of the next line of file to be read (without return character at end).
     * @throws Exception Reports unknown IO problems.
     */
    public String readLine() throws Exception
    {
        String toReturn = "";
        //read from file
        try
        {
            // Returns null once the end of the file is reached, so callers must check for null
            // rather than an empty string.
            toReturn = input.readLine();
        }
        catch(Exception e)
        {
            throw e;
        }
        return toReturn;
    }
    
    /**
     * Reads entire file and returns its contents as a string.
     * @return The string of the file's entire contents.
     * @throws Exception Reports unknown IO problems.
     */
    public String readEntireFile() throws Exception
    {
        StringBuilder toReturn = new StringBuilder();
        // Each line gets a trailing newline, so an empty file yields "" and a one-line file "abc"
        // yields "abc\n".
        String str = input.readLine();
        while(str != null)
        {
            toReturn.append(str + "\n");
            str = input.readLine();
        }
        return toReturn.toString();
    }
    
    /**
     * Closes file so other programs can open it if need be.
     */
    public void close()
    {
        try
        {
            // Any close failure is swallowed, so this call never reports an error.
            input.close();
        }
        catch(Exception e){}
    }
    
}
