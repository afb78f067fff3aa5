/*
 * Rolls dice from a text expression and returns the total as a string. An optional leading "!" is
 * dropped, and the rest is split into a count, "d", a die size and an optional "+" or "x"
 * modifier. Every die uses the one Random created per instance, which getDouble also exposes.
 */
package valrebex;

import java.util.Random;
import java.util.StringTokenizer;

public class Die  
{
  private Random gen;


  public Die()
  {
    gen = new Random();
  }


  //parses and rolls a die expression such as "3d6", "d20+2" or "2d4x10"
  public String roll(String line)throws Exception
  {
    String str = line;
    if (str.startsWith("!"))
    {
      str = str.substring(1);
    }

    int modValue = 0;
    int result = 0;
    int modType = 0;  //0 no mod, 1 add, 2 mul
    String tokn;
    int diceCount;
    int dieType;

    // Delimiters are returned as tokens, so "2d6+3" yields "2", "d", "6", "+", "3"; a space is a
    // token too, so the checks below reject it wherever an integer or "d" is expected.
    StringTokenizer tokns = new StringTokenizer(str, "dx+ ", true);
    if (tokns.hasMoreTokens())
    {
      tokn = tokns.nextToken();

      // " d ..." is interpretted as "1 d ..."
      if ( tokn.equals("d") )
      {
        diceCount = 1;
      }
      else
      {
        try
        {
          // "-" is not a delimiter, so a negative count such as "-2" parses here.
          diceCount = Integer.parseInt(tokn);
        }
        catch (Exception e)
        {
          throw new Exception("Die-roll parse error: first parameter must be an integer or \"d\"");
        }
        if (tokns.hasMoreTokens())
        {
          tokn = tokns.nextToken();
          if (!tokn.equals("d"))
          {
            throw new Exception("Die-roll parse error: \"d\" expected after first integer parameter");
          }
        }
        else
        {
          throw new Exception("Die-roll parse error: \"d\" missing in die-roll syntax");
        }
      }
      if (tokns.hasMoreTokens())
      {
        tokn = tokns.nextToken();
        try
        {
          dieType = Integer.parseInt(tokn);
        }
        catch (Exception e)
        {
          throw new Exception("Die-roll parse error: die-type parameter must be a positive integer or zero");
        }
        if (dieType < 0)
        {
          throw new Exception("Die-roll parse error: die-type parameter must be a positive integer or zero");
        }
        if (tokns.hasMoreTokens())
        {
          // there is a modifier
          tokn = tokns.nextToken();
          if (tokn.equals("x"))
          {
            modType = 2;
          }
          else if (tokn.equals("+"))
          {
            modType = 1;
          }
          else
          {
            throw new Exception("Die-roll parse error: \"+\" or \"x\" or end of input expected after die-type");
          }

          if (tokns.hasMoreTokens())
          {
            tokn = tokns.nextToken();
            try
            {
              modValue = Integer.parseInt(tokn);
            }
            catch (Exception e)
            {
              throw new Exception("Die-roll parse error: last parameter must be an integer");
            }
          }
          else
          {
            throw new Exception("Die-roll parse error: last parameter missing after \""+tokn+"\"");
          }

          if (tokns.hasMoreTokens())
          {
            throw new Exception("Die-roll parse error: extra parameters, see manual for information on die-roll syntax");
          }
        }
        // A zero count or a zero die size rolls nothing, so "0d6+5" gives 5.
        if ( !((diceCount == 0) || (dieType == 0)) )
        {
          if (diceCount < 0)
          {
            // A negative count rolls its absolute value and negates the sum, so "-2d6" gives a
            // value from -12 to -2.
            diceCount *= -1;
            for (int i = 0; i < diceCount; i++)
              result += (int)(gen.nextDouble() * dieType + 1);
            result *= -1;
          }
          else
          {
            // Each die is floor(u * dieType) + 1 with u in [0,1), so a d6 gives 1 to 6.
            for (int i = 0; i < diceCount; i++)
              result += (int)(gen.nextDouble() * dieType + 1);
          }
        }
        // The modifier applies after the sum, so "2d4x10" multiplies the two-dice total by 10.
        if (modType == 1)
        {
          result += modValue;
        }
        else if (modType == 2)
        {
          result *= modValue;
        }
        return ""+result;
      }
      else
      {
        throw new Exception("Die-roll parse error: die-type missing after \"d\"");
      }
    }
    // Reached only when nothing follows the optional "!".
    return "0";
  }


  /**
   * Uniform value in [0,1) from the same generator as the rolls.
   */
  public double getDouble()
  {
    return gen.nextDouble();
  }


}
