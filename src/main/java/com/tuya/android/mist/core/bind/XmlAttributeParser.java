/*
 * Parses a brace-wrapped attribute string such as {a=1,b={c=2}} into a map, resolving each value
 * against the data object given at construction. parseContent cuts the text into top-level
 * sections, and parseSection turns each one into key/value pairs or a nested map. getValue then
 * decides how each value is resolved. Expression values are rebuilt by findOperator and
 * appendSection into text with their lookups substituted, then passed to Expression.evaluate.
 */
package com.tuya.android.mist.core.bind;

import android.text.TextUtils;

import com.tuya.android.mist.core.internal.Expression;

import java.util.ArrayList;
import java.util.HashMap;

public class XmlAttributeParser {
    /**
     * Filled by parseContent and never cleared, so repeated calls merge into one map and later
     * keys overwrite earlier ones.
     */
    private HashMap<String, Object> bindAttributeMap = new HashMap<>();
    private Object data;

    public XmlAttributeParser(Object data) {
        this.data = data;
    }

    public HashMap<String, Object> getBindAttributeMap() {
        return bindAttributeMap;
    }

    public boolean isEmpty() {
        return bindAttributeMap.isEmpty();
    }

    /**
     * Trace for "{a=1,b={c=2},d=3}": the '{' at 7 and the comma before it at 4 give section "a=1".
     * The first '}' after it, at 11, gives "b={c=2}" and sets startBlock to 13. No further '{'
     * exists, so the tail before the final brace gives "d=3".
     */
    public void parseContent(String conntent) {
        ArrayList<String> sections = new ArrayList<>();
        int startBlock = 1;//exclude {
        int endBlock = 0;
        while (true) {
            endBlock++;
            endBlock = conntent.indexOf('{', endBlock);
            if (endBlock <= 0) {
                break;
            }
            // Pairs between the previous section and the nested key form one section, which
            // parseSection later splits on commas.
            int commaIndex = conntent.lastIndexOf(',', endBlock);
            if (commaIndex > startBlock) {
                sections.add(conntent.substring(startBlock, commaIndex));
                startBlock = commaIndex + 1;
            }
            // The nested section ends at the first '}' after its '{'; adding 2 skips that brace
            // and the comma after it.
            int closeIndex = conntent.indexOf('}', endBlock + 1);
            if (closeIndex > 0) {
                sections.add(conntent.substring(startBlock, closeIndex + 1));
                startBlock = closeIndex + 2;
            }
        }

        endBlock = conntent.length() - 1;
        if (startBlock < endBlock) {//exclude}
            sections.add(conntent.substring(startBlock, endBlock));
        }

        for (String section : sections) {
            parseSection(section, bindAttributeMap);
        }
    }

    /**
     * A '{' after position 0 marks a nested map, which is parsed recursively. Otherwise the
     * section is a list of comma-separated key=value pairs, each split at its first '='.
     */
    private void parseSection(String section, HashMap<String, Object> valueMap) {
        int sBlock = section.indexOf('{');
        if (sBlock > 0) {
            HashMap<String, Object> dataMap = new HashMap<>();
            int eBlock = sBlock + 1;
            parseSection(section.substring(eBlock, section.length() - 1), dataMap);
            // sBlock - 1 drops the character just before '{', which is expected to be the '=' of
            // "b={...}".
            valueMap.put(section.substring(0, sBlock - 1).trim(), dataMap);
        } else {
            String[] keyValues = section.split(",");
            String key, value;
            for (String keyValue : keyValues) {
                int i = keyValue.indexOf('=');
                if (i > 0) {
                    key = keyValue.substring(0, i).trim();
                    value = keyValue.substring(i + 1).trim();
                    valueMap.put(key, value.isEmpty() ? value : getValue(value));
                }
            }
        }
    }

    /**
     * '^' values go to expression handling, and "$!path" negates a lookup of path. "$cond?x:y",
     * when longer than three characters, is a ternary. Any other '$' text is looked up with its
     * '$' kept, and anything else stays a literal string; empty values never reach here.
     */
    private Object getValue(String value) {
        Object retValue = value;
        if (value.charAt(0) == '^') {//expression
            retValue = getValueWithEvaluateConcat(value);
        } else if (value.startsWith("$")) {
            if (value.length() > 2 && value.charAt(1) == '!') {
                retValue = getLogicSymbolNot(Expression.getValue(this.data, value.substring(2)));
            }else {
                int index = -1;
                if(value.length() > 3) {
                    index = value.indexOf('?');
                }
                if (index > 0) {//ternary operation
                    retValue = ternaryOperation(value, index, this.data, false);
                } else {
                    retValue = Expression.getValue(this.data, value);
                }
            }
        }
        return retValue;
    }

    /**
     * Same dispatch as getValue after dropping the '^', but lookups and conditions go through
     * getValueForExpression, so they may contain operators.
     */
    private Object getValueWithEvaluate(String value) {
        value = value.substring(1);
        Object retValue = value;
        if (value.startsWith("$")) {
            if (value.length() > 2 && value.charAt(1) == '!') {//logical not
                retValue = getLogicSymbolNot(getValueForExpression(value.substring(2)));
            }else {
                int index = -1;
                if(value.length() > 3) {
                    index = value.indexOf('?');
                }
                if (index > 0) {//ternary operation
                    retValue = ternaryOperation(value, index, this.data, true);
                } else {
                    retValue = getValueForExpression(value);
                }
            }
        }
        return retValue;
    }

    /**
     * A single quote anywhere switches to concatenation. "^'Hi ' + $name" splits on '+' into "'Hi
     * '" and "$name"; the quotes are stripped, and name is looked up without its '$'. The result
     * is "Hi Bob" when name resolves to Bob, and a null lookup adds nothing.
     */
    private Object getValueWithEvaluateConcat(String v) {
        if (v.contains("'")) {//string +=
            String[] ss = v.substring(1).split("\\+");
            StringBuilder sb = new StringBuilder();
            Object value;
            for (String s : ss) {
                s = s.trim();
                if (s.startsWith("$")) {
                    value = Expression.getValue(this.data, s.substring(1));
                    sb.append(value != null ? String.valueOf(value) : "");
                } else {
                    if (s.startsWith("'")) {
                        sb.append(s.substring(1, s.length() - 1));
                    } else {
                        sb.append(s);
                    }
                }
            }
            return sb.toString();
        } else {
            return getValueWithEvaluate(v);
        }
    }

    /**
     * findOperator's indexes count from the text after the previous operator, so v is cut after
     * each operator and start stays 0. Trace for "$a+$b" with a=2 and b=3: '+' at 2 yields "2+",
     * the rest "$b" yields "3", and "2+3" is evaluated.
     */
    private Object getValueForExpression(String v) {
        OperatorBlock[] ops = findOperator(v);
        if (ops != null && ops.length > 0) {
            int index = 0, start = 0;
            StringBuilder sb = new StringBuilder();
            for (OperatorBlock op : ops) {
                index = op.operatorIndex;
                String exp = v.substring(start, index);
                appendSection(exp, sb, op.isBooleanOperator);
                sb.append(op.operator);
                start = index + op.operator.length();
                v = v.substring(start);
                start = 0;
            }
            // Each operand uses the flag of the operator that follows it, so the last operand
            // borrows the flag of the last operator.
            appendSection(v, sb, ops[ops.length - 1].isBooleanOperator);
            return Expression.evaluate(sb.toString());
        } else {
            return Expression.getValue(this.data, v);
        }
    }

    /**
     * Text before the first '$' (such as '(') is copied, the path up to the first ')' or the end
     * is replaced by its value, and the rest is copied. Beside a boolean operator the value
     * becomes "1" if truthy or "0" if falsy; otherwise null or the text "null" becomes 0.
     */
    private void appendSection(String exp, StringBuilder sb, boolean isBooleanOperator) {
        int i = exp.indexOf('$');
        if (i < 0) {
            sb.append(exp);
        } else {
            sb.append(exp.substring(0, i));
            String xpath = exp.substring(i);
            int j = xpath.indexOf(')');
            Object value;
            if (j < 0) {
                value = Expression.getValue(this.data, xpath);
                if (isBooleanOperator) {
                    sb.append(this.getLogicSymbolNot(value).booleanValue() ? "0" : "1");
                } else {
                    sb.append(value == null || "null".equals(value) ? 0 : value);
                }
            } else {
                value = Expression.getValue(this.data, xpath.substring(0, j));
                if (isBooleanOperator) {
                    sb.append(this.getLogicSymbolNot(value).booleanValue() ? "0" : "1");
                } else {
                    sb.append(value == null || "null".equals(value) ? 0 : value);
                }
                sb.append(xpath.substring(j));
            }
        }

    }

    /**
     * Returns true for null, false, Integer 0, an empty string and the text "0.0". Everything
     * else, including the string "0", counts as truthy.
     */
    private Boolean getLogicSymbolNot(Object value) {
        if (value == null) {
            return true;
        } else if (value instanceof Boolean) {
            return !(Boolean) value;
        } else if (value instanceof Integer) {
            return ((Integer) value).intValue() == 0 ? true : false;
        }
        String v = value.toString();
        if (TextUtils.isEmpty(v) || "0.0".equals(v))
            return true;
        else
            return false;
    }

    /**
     * Returns null when there is no data or no text. Both branches after '?' must be present,
     * separated by ':'. The chosen branch is trimmed, then evaluated as an expression if it starts
     * with '^', looked up if it contains '$', and otherwise returned as text.
     */
    private Object ternaryOperation(String value, int index, Object data, boolean evaluateCondition) {
        if (data == null || TextUtils.isEmpty(value)) {
            return null;
        }

        // Condition is the text before '?': evaluated with operators when evaluateCondition, else a plain
        // path lookup.
        Object isCondition = evaluateCondition ? getValueForExpression(value.substring(0, index)) : Expression.getValue(data, value.substring(0, index));
        value = value.substring(index + 1);
        String[] choices = value.split(":");
        boolean has_success_path = !getLogicSymbolNot(isCondition);
        String path = has_success_path ? choices[0] : choices[1];
        Object result = path;
        if (!TextUtils.isEmpty(path)) {
            path = path.trim();
            result = path;
            if (path.length() > 1 && path.charAt(0) == '^') {
                result = getValueForExpression(path.substring(1));
            } else {
                if (path.contains("$")) {
                    result = Expression.getValue(data, path);
                }
            }
        }
        return result;
    }

    /**
     * Each operatorIndex counts from the text remaining after the previous operator. Returns null
     * when the expression has no operator.
     */
    public static OperatorBlock[] findOperator(String expression) {
        OperatorBlock ob = findOperator(expression, -1);
        if (ob != null) {
            ArrayList<OperatorBlock> obList = new ArrayList<>();
            while (ob != null) {
                obList.add(ob);
                expression = expression.substring(ob.operatorIndex + ob.operator.length());
                ob = findOperator(expression, -1);
            }
            return obList.toArray(new OperatorBlock[obList.size()]);
        }
        return null;
    }

    /**
     * Arithmetic characters return at once as non-boolean operators. Comparison and logic
     * characters recurse with their position to test for a two-character operator. For
     * "$a>=1&&$b": ">=" is found at 2 as non-boolean, then "&&" is found at 1 of "1&&$b" as
     * boolean.
     */
    private static OperatorBlock findOperator(String string, int index) {
        final OperatorBlock none = null;
        int strLen = string.length();
        boolean logicNot = false;
        int opIndex = index;
        char curChar;
        if (opIndex < 0) {
            opIndex = 0;
            do {
                curChar = string.charAt(opIndex);
                switch (curChar) {
                    case '-':
                    case '/':
                    case '*':
                    case '%':
                    case '+':
                        return new OperatorBlock(String.valueOf(curChar), opIndex, logicNot);
                    case '!':
                    case '|':
                    case '&':
                    case '<':
                    case '=':
                    case '>':
                        return findOperator(string, opIndex);

                }
                opIndex++;
            } while (opIndex < strLen);
            return none;
        }
        curChar = string.charAt(opIndex + 1);
        char preChar = string.charAt(opIndex);
        switch (curChar) {
            case '&':
            case '|':
                logicNot = true;
                break;
            case '<':
            case '=':
            case '>':
                break;
            case '!':
                break;
            // A lone character is its own operator and is boolean only if it is '!'; "!=" is
            // caught by the cases above.
            default:
                logicNot = (preChar == '!');
                return new OperatorBlock(String.valueOf(preChar), index, logicNot);
        }
        String opStr = String.valueOf(preChar) + curChar;
        return new OperatorBlock(opStr, index, logicNot);
    }

    static class OperatorBlock {
        String operator = null;
        int operatorIndex = -1;
        boolean isBooleanOperator = false;

        OperatorBlock(String op, int index, boolean isBool) {
            operator = op;
            operatorIndex = index;
            isBooleanOperator = isBool;
        }
    }
}
