package alnolor;

import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

public class RandomInputParser {
	private Random rand;
	private Vector<String> values;

    /**
     * Parses comma-separated items, expanding numeric ranges into every value between the ends.
     * For example "1-4,x" gives 1,2,3,4,x and "5-3" gives 5,4,3.
     */
    public RandomInputParser(String input) {
    	rand = new Random();
    	values = new Vector<String>();
    	StringTokenizer tokens = new StringTokenizer(input, ",-", true);
    	boolean isRange = false;
    	
    	while(tokens.hasMoreTokens()) {
    		String token = tokens.nextToken().trim();
    		
    		if (token.equals("-")) { //dash means we should add in a range of values
    			// A leading dash with nothing before it is ignored.
    			if (!values.isEmpty())
    				isRange = true;
    			continue;
    		} else if (token.equals(",")) {
    			isRange = false;
    			continue;
    		}
    		boolean isNumeric = true;
    		int startVal = 0;
    		int endVal = 0;
    		
    		if (isRange) { //determine whether start and end vals are ints
    			String prevToken = values.lastElement();
				
				try {
					startVal = Integer.parseInt(prevToken);
					endVal = Integer.parseInt(token);
				} catch (Exception e) {
					// A non-numeric range such as "a-c" just keeps both ends as plain values.
					isNumeric = false;
				}
    		}
    		
    		if (isRange && isNumeric) { //if the range makes sense, add it
    			if (startVal > endVal) {
    				for (int i=startVal-1;i>endVal; i--)
    					values.add(i+"");
    			} else {
    				for (int i=startVal+1;i<endVal; i++)
    					values.add(i+"");
    			}
    		}
    		// Duplicate items are kept, so a value listed twice is twice as likely to be picked.
    		values.add(token); //add the token (could be end of range)
    		isRange = false;
    	}
    }

	public String getRandomValue() {
    	// Empty input yields "0".
    	if (values.isEmpty())
    		return "0";
    	
    	// The index is uniform in 0 to size-1, because nextDouble is below 1.
    	int index = (int) (rand.nextDouble() * values.size());
    	return values.elementAt(index);
    }
}
