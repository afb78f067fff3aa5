package valrebex;

import java.util.Vector;

/**
 * Processes adding, reading, and removing entries in a list stacked where only the top item can be manipulated.
 */
public class Stack<E> 
{
    /**
     * Index 0 is the top; push and pop work on the front of the vector, so each costs time
     * proportional to the size.
     */
    private Vector<E> stack;
    

    public Stack()
    {
        stack = new Vector<>();
    }
    
    /**
     * Adds an entry to the top of the stack (to be popped first).
     * @param obj The item added to the stack.
     */
    public void push(E obj)
    {
        // Inserting at index 0 shifts every existing item down by one.
        stack.add(0, obj);
    }
    
    /**
     * Adds an entry to the list at the very end (to be popped last).
     * @param obj The item added to the stack.
     */
    public void add(E obj)
    {
        // Bypasses stack order: the item goes to the bottom and is popped only after everything
        // pushed before it.
        stack.add(obj);
    }
    
    /**
     * Checks if the stack is empty or not.
     * @return Boolean, true if stack is empty, false if stack has items in it.
     */
    public boolean isEmpty()
    {
        return stack.isEmpty();
    }
    
    /**
     * Removes the item at the top of the stack and returns it if there is one.
     * @return The top item of the stack or null if the stack is empty.
     */
    public E pop()
    {
        if(!isEmpty())
        {
            // Returns null on empty instead of throwing, so a stored null cannot be told apart
            // from an empty stack.
            return stack.remove(0);
        }
        return null;
    }
    
    /**
     * Returns the item at the top of the stack without removing it if there is a top item.
     * @return The top item of the stack or null if the stack is empty.
     */
    public E peek()
    {
        if(!isEmpty())
        {
            return stack.elementAt(0);
        }
        return null;
    }

    /**
     * Clears the stack of all its contents.
     */
    public void clear()
    {
        stack.clear();
    }
    
    /**
     * 
     * @return The number of items in the stack.
     */
    public int size()
    {
        return stack.size();
    }
}
