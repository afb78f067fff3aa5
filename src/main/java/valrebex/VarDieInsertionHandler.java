package valrebex;

import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;

/**
 * Replaces variables and die rolls in a string with their values. The string is split into a parse tree by the
 * bracketed forms $(...) and !(...); each node's contents are filled from the leaves upward, replacing variables first
 * and then die rolls.
 * Parse errors are thrown when parentheses are unbalanced or missing.
 */
public class VarDieInsertionHandler
{
    private Die die = new Die();
    private Library lib;
    
    /**
     * Handles all variable values and random die rolls in the text, replacing them with their current values.
     * @param text The text to replace known values in
     * @param lib The library for retrieving variable values
     * @return The processed string
     * @throws Exception Reports invalid in-template variable or die roll formats
     */
    public String fill(String text, Library lib) throws Exception
    {
        // Text with neither "!" nor "$" is returned unchanged without building a tree.
        if(!text.contains("!") && !text.contains("$"))
        {
            return text;//no need to parse, faster
        }
        // Stored for the nested nodes, which resolve variables through this field during filling.
        this.lib = lib;
        //createParseTree
        VarDieParseTree pTree = new VarDieParseTree(text);
        //check for matched parentheses, if not matched, give proper parse error
        if(!pTree.isValid())
        {
            throw new Exception("Variable/Die-roll parse error: Unbalanced or missing parentheses");
        }
        //fill tree
        return pTree.getFilledString();
    }
    
    /**
     * Variables are replaced before dice, so a variable's value can itself hold die notation to be
     * rolled.
     */
    private String replaceVarsDies(String line) throws Exception
    {
        //Replace all variables within the line with their calculated values, then the die rolls:
        return replaceDies(replaceVars(line));
    }

    private String replaceVars(String line) throws Exception
    {
        int index;
        String token;
        String toReturn = line;
        //Process variable inputs here
        StringTokenizer tokens = new StringTokenizer(line, "()$ \t", true);//get all the tokens
        while(tokens.hasMoreTokens())//process each token
        {
            token = tokens.nextToken();
            index = token.indexOf('$');//check for uservar inputs
            if(index != -1)//contains
            {
                if(!tokens.hasMoreTokens())//don't know variable, catch it and kick back
                {
                    throw new Exception("Variable parse error: Missing variable name after \"$\"");
                }
                token = tokens.nextToken();
                if(token.equals(" ") || token.equals("\t"))//not allowed to have whitespace
                {
                    throw new Exception("Variable parse error: Missing variable name after \"$\"");
                }
                else if(token.equals("$"))//not allowed to have an ambiguious operator presedence
                {
                    throw new Exception("Variable parse error: \"$$\" not allowed unless followed by opening bracket to indicate precedence e.g. $$(varname)");
                }
                else if(token.equals("!"))//not allowed to have an ambiguious operator presedence
                {
                    throw new Exception("Variable parse error: Cannot evaluate \"$!\" due to variable operator precedence, "
                        + "use bracket delimiters e.g. $(!1d6)");
                }
                //get variable value
                toReturn = toReturn.replaceFirst("\\Q$" + token + "\\E", Matcher.quoteReplacement(getVarValue(token)));
            }
        }
        return toReturn;
    }
    
    private String getVarValue(String var) throws Exception
    {
        return lib.getVarValue(var);
    }
    
    private String replaceDies(String line) throws Exception
    {
        int index;
        String token;
        String toReturn = line;
        //Process die rolls here:
        StringTokenizer tokens = new StringTokenizer(line, "()! \t", true);//get all the tokens
        while(tokens.hasMoreTokens())//process each token
        {
            token = tokens.nextToken();
            index = token.indexOf('!');//check for die rolls
            if(index != -1)//contains, ! sign
            {
                if(!tokens.hasMoreTokens())//no die-roll token, catch it and kick back
                {
                    throw new Exception("Die-roll parse error: Missing die-roll information after \"!\"");
                }
                token = tokens.nextToken();
                if(token.equals(" ") || token.equals("\t"))//not allowed to have whitespace
                {
                    throw new Exception("Die-roll parse error: Missing die-roll information after \"!\"");
                }
                else if(token.equals("!"))//not allowed to have an ambiguious operator presedence
                {
                    throw new Exception("Die-roll parse error: \"!!\" not allowed unless followed by opening bracket to indicate precedence"
                        + " e.g. !!(d4)d6");
                }
                //Roll die and replace value into the string
                toReturn = toReturn.replaceFirst("\\Q!" + token + "\\E", Matcher.quoteReplacement(getDieRoll(token)));
            }
        }
        return toReturn;
    }
    
    private String getDieRoll(String input) throws Exception
    {
        return die.roll(input);
    }
    
    private class VarDieParseTree
    {
        final int HEAD = -1;//set the head type, unique to head instance
        final int NUL = 0;//no op type leads to simple bubbling up of strings
        final int VAR = 1;//is a leaf variable
        final int DIE = 2;//is a leaf die
        final int BRC = 3;//is a closing bracket
        
        private Node head;
        
        public VarDieParseTree(String text)
        {
            // The head is never closed by ")"; an unmatched closing bracket stays in it as plain
            // text.
            head = new Node("", HEAD);//always start with an untyped head
            VarDieTokenizer tokens = new VarDieTokenizer(text);//process variable or die types and add paren tree nodes
            while(tokens.hasMoreTokens())//add nodes
            {
                String token = tokens.nextToken();
                if(token.equals("$("))
                {
                    addNode(token, VAR);//add a variable
                }
                else if(token.equals("!("))
                {
                    addNode(token, DIE);//add a die
                }
                else if(token.equals(")"))//included, this is an indivisible token
                {
                    addNode(token, BRC);//add a closing bracket
                }
                else
                {
                    addNode(token, NUL);//add a null
                }
            }
            // Closing the head afterward means validity depends only on whether every "$(" and
            // "!(" node was closed.
            head.isOpen = false;//head is never open
        }
        
        public void addNode(String text, int type)
        {
            head.handleInput(text, type);
        }
        
        public String getFilledString() throws Exception
        {
            return head.fill();
        }
        
        public boolean isValid()
        {
            return head.isValid();
        }
        
        private class Node
        {
            private Vector<Node> children;
            private String text;
            private boolean isOpen;
            private int opType;
            
            public Node(String text, int type)
            {
                this.text = text;
                this.opType = type;
                if(type != NUL)//leaf variable or die
                {
                    isOpen = true;
                }
                else//is a string
                {
                    isOpen = false;//cannot be open if not types
                }
                children = new Vector<Node>();
            }
            
            public void handleInput(String text, int type)
            {
                // Input goes down to the innermost open node, so nesting follows bracket depth.
                if(hasOpenChild())//old node is open, defer to old node
                {
                    children.lastElement().handleInput(text, type);//defer to child
                }
                else if(type == BRC && opType == HEAD)
                {
                    addChild(text, NUL);//keep extra brackets in head as plain text
                }
                else if(type == BRC)
                {
                    isOpen = false;//close this node
                }
                else//valid operator, add new child node to this node
                {
                    addChild(text, type);
                }
            }
            
            public String fill() throws Exception
            {
                // A node with no children returns its raw text; an empty "$()" or "!()" keeps only
                // its marker symbol rather than evaluating.
                if(children.isEmpty())//leaf, return actual value
                {
                    return text;
                }
                String toReturn = "";
                for(int i = 0; i < children.size(); i++)//fill all children
                {
                    toReturn += children.elementAt(i).fill();
                }
                // Children are filled first, so inner values are inserted before this node is
                // evaluated.
                toReturn = replaceVarsDies(toReturn);//replace unbracketed variables and dice
                switch(opType)
                {
                    case VAR:
                        toReturn = getVarValue(toReturn.trim());//replace opcode with value
                        break;
                    case DIE:
                        toReturn = getDieRoll(toReturn.trim());//replace opcode with value
                        break;
                    default://null operations do nothing
                        break;
                }
                return toReturn;
            }
            
            public void addChild(String text, int type)
            {
                if(type == VAR)
                {
                    children.add(new Node("$", type));//create operator node
                }
                else if(type == DIE)
                {
                    children.add(new Node("!", type));//create operator node
                }
                else//null opertion, try regular text
                {
                    children.add(new Node(text, type));
                }
            }
            
            public boolean isOpen()
            {
                return isOpen;
            }
            
            private boolean hasOpenChild()
            {
                if(children.isEmpty())//there are no children
                {
                    return false;
                }
                else if(children.lastElement().isOpen())//the last child open
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            
            public boolean isValid()
            {
                boolean toReturn = true;
                for(int i = 0; i < children.size(); i++)
                {
                    toReturn = toReturn && children.elementAt(i).isValid();
                }
                
                return toReturn && !isOpen;
            }
        }
    }
    
    private class VarDieTokenizer
    {
        private StringTokenizer tokens;
        private String nextToken;
        
        public VarDieTokenizer(String text)
        {
            // Returns "$", "!", "(", ")" as separate tokens, with the text between them as tokens
            // too.
            tokens = new StringTokenizer(text, "$!()", true);
            if(tokens.hasMoreTokens())
            {
                nextToken = tokens.nextToken();//setup
            }
        }
        
        public String nextToken()
        {
            if(hasMoreTokens())
            {
                String toReturn = getNextToken();//get the proper token
                // An operator joins the token after it unless that token is an operator or ")", so
                // "$(" and "!(" become single tokens.
                if((toReturn.equals("$") || toReturn.equals("!")) && hasMoreTokens())//process double operator
                {
                    String peekStr = peekNextToken();//get next token
                    if(!peekStr.equals("$") && !peekStr.equals("!") && !peekStr.equals(")"))//it isn't a new set of operators
                    {
                        toReturn = toReturn + getNextToken();//combine the starts of the tag
                    }
                }
                return toReturn;
            }
            return null;
        }
        
        private String getNextToken()
        {
            String toReturn = nextToken;
            if(tokens.hasMoreTokens())
            {
                nextToken = tokens.nextToken();
            }
            else
            {
                nextToken = null;
            }
            return toReturn;
        }
        
        private String peekNextToken()
        {
            return nextToken;
        }
        
        public boolean hasMoreTokens()
        {
            if(nextToken == null)
            {
                return false;
            }
            return true;
        }
    }
}
