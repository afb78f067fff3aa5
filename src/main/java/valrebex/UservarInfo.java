/*
 * Bundles a variable's name with its list of strings and a combo flag; the list is stored as
 * passed in, not copied.
 */
package valrebex;

import java.util.Vector;

public class UservarInfo
{
    private String name;
    private Vector<String> list;
    private boolean isCombo;

    public UservarInfo(String name, Vector<String> list, boolean isCombo)
    {
        this.name = name;
        this.isCombo = isCombo;
        this.list = list;
    }

    public String name()
    {
        return name;
    }

    public Vector<String> list()
    {
        return list;
    }

    public boolean isCombo()
    {
        return isCombo;
    }

    @Override
    public boolean equals(Object obj)
    {
        UservarInfo other = (UservarInfo) obj;
        // Only the names are compared, so entries that differ in list or combo flag still count as
        // equal.
        if(name.equals(other.name()))//name is only checked
        {
            return true;
        }
        return false;
    }
    
    @Override
    public String toString()
    {
        return this.name;
    }
}
