package LorriVio;

/**
 * Class that represents a variable value to be sorted by #sorta and #sortd
 */
public class SortableItem implements Comparable<SortableItem> {

  /**
   * Variable that stores the value, unchanged
   */
  private String value;

  /**
   * Variable that stores the value as a number, if it is one
   */
  private Integer number;

  /**
   * Create an item on a variable's value
   * @param value the value
   */
  public SortableItem(String value) {
    this.value = value;
    try{
      // Trimmed only for this test, so " 12" sorts as 12 while the stored value keeps its spaces.
      number = Integer.valueOf(value.trim());
    }catch(Exception e){
      number = null;
    }
  }

  /**
   * Compare two items: numbers as numbers and before any text, text as text
   * @param other the item to compare to
   * @return negative, zero or positive as this item sorts before, with or after the other
   */
  @Override
  public int compareTo(SortableItem other) {
    // Numbers compare by value, so 9 sorts before 10. Text uses String.compareTo, which is
    // case-sensitive and puts "B" before "a".
    if(number != null && other.number != null){
      return number.compareTo(other.number);
    }
    if(number != null){
      return -1;
    }
    if(other.number != null){
      return 1;
    }
    return value.compareTo(other.value);
  }

  /**
   * Return the value
   * @return the value, unchanged
   */
  @Override
  public String toString() {
    return value;
  }

}
