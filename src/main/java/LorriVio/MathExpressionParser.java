package LorriVio;

/**
 * Class that evaluates an integer expression such as "2*(3+4)-10/3"
 */
public class MathExpressionParser {

  /**
   * Variable that stores the expression being evaluated, without spaces
   */
  private String expr;

  /**
   * Variable that stores the index of the next character to read
   */
  private int pos;

  /**
   * Evaluate an expression of + - * / %, parentheses and unary minus
   * @param expression the expression, with variables and dice already filled in
   * @return the value as a decimal string
   * @throws Exception throw an exception if the expression is invalid
   */
  public String evaluate(String expression) throws Exception {
    // Spaces and tabs are ignored anywhere, so "1 + 2" reads as "1+2".
    expr = expression.replace(" ", "").replace("\t", "");
    pos = 0;
    if(expr.length() == 0){
      throw new Exception("Math expression error: expression is empty");
    }

    // Precedence comes from nesting: sums call products and products call factors, so "2+3*4" is
    // 14.
    int value = parseSum();
    // Text the grammar cannot take ends the parse early, such as the ")" in "1+2)".
    if(pos < expr.length()){
      throw new Exception("Math expression error: unexpected \"" + expr.charAt(pos)
        + "\" in \"" + expression.trim() + "\"");
    }
    return "" + value;
  }

  /**
   * Parse terms joined by + and -, left to right
   * @return the value
   * @throws Exception throw an exception if the expression is invalid
   */
  private int parseSum() throws Exception {
    int value = parseProduct();
    // A loop rather than recursion keeps left-to-right order, so "10-3-2" is 5.
    while(pos < expr.length() && (peek() == '+' || peek() == '-')){
      if(expr.charAt(pos++) == '+'){
        value += parseProduct();
      }else{
        value -= parseProduct();
      }
    }
    return value;
  }

  /**
   * Parse factors joined by *, / and %, left to right
   * @return the value
   * @throws Exception throw an exception if the expression is invalid
   */
  private int parseProduct() throws Exception {
    int value = parseFactor();
    while(pos < expr.length() && (peek() == '*' || peek() == '/' || peek() == '%')){
      char op = expr.charAt(pos++);
      int right = parseFactor();
      if(op == '*'){
        // Sums and products use int arithmetic and wrap on overflow; only literals are
        // range-checked.
        value *= right;
      }else if(right == 0){
        throw new Exception("Math expression error: division by zero");
      }else if(op == '/'){
        // Integer division truncates toward zero, like #div.
        value /= right;
      }else{
        // The remainder takes the sign of the left value: "-7%3" is -1.
        value %= right;
      }
    }
    return value;
  }

  /**
   * Parse a number, a bracketed expression or a negated factor
   * @return the value
   * @throws Exception throw an exception if the expression is invalid
   */
  private int parseFactor() throws Exception {
    if(pos >= expr.length()){
      throw new Exception("Math expression error: value missing at end of expression");
    }
    char c = expr.charAt(pos);
    if(c == '-'){
      pos++;
      // Unary minus binds to one factor, so "-2*3" is (-2)*3, and "2*-3" also parses.
      // "-2147483648" fails, because the literal alone is out of range.
      return -parseFactor();
    }
    if(c == '('){
      pos++;
      int value = parseSum();
      if(pos >= expr.length() || expr.charAt(pos) != ')'){
        throw new Exception("Math expression error: missing closing bracket");
      }
      pos++;
      return value;
    }
    int start = pos;
    // Only digits form a number, so "1.5" stops at the "." and evaluate reports it.
    while(pos < expr.length() && Character.isDigit(expr.charAt(pos))){
      pos++;
    }
    if(start == pos){
      throw new Exception("Math expression error: unexpected \"" + c + "\"");
    }
    try{
      return Integer.parseInt(expr.substring(start, pos));
    }catch(Exception e){
      // The substring holds only digits, so parseInt fails only on values past 2147483647.
      throw new Exception("Math expression error: number too large");
    }
  }

  /**
   * Return the next character without reading it
   * @return the next character
   */
  private char peek() {
    // Callers check pos against the length first.
    return expr.charAt(pos);
  }

}
