/*
 * Turns a fastjson template tree into TemplateObject, TemplateObjectArray and expression nodes by
 * recursing through parseTemplateElement. Objects and arrays are rebuilt child by child, strings
 * go to parseExpression, which finds matches of the shared ExpressionRegex, and any other value
 * passes through unchanged.
 */
package com.tuya.android.mist.flex.template;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.core.expression.ExpressionParser;
import com.tuya.android.mist.core.expression.HybirdExpressionStringNode;
import com.tuya.android.mist.core.expression.regex.ExpressionRegex;

import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public class TemplateParser {

  /**
   * 解析模板，并转化为可执行的模板对象
   *
   * @param json 解析为JSONObject的原始模板
   * @return 从原始模板中解析出的TemplateObject，如果json为null或者空，则直接返回null
   */
  public TemplateObject parse(JSONObject json, TemplateElement headers, boolean useMock) {
    // An empty or missing object gives null; otherwise the top level is a JSONObject, so the cast
    // to TemplateObject holds.
    if (json == null || json.isEmpty()) {
      return null;
    }
    return (TemplateObject) this.parseTemplateElement(json);
  }

  public Object parseTemplateElement(Object jsonElement) {
    if (jsonElement instanceof String) {
      String jsonString = (String) jsonElement;
      return this.parseExpression(jsonString);
    } else if (jsonElement instanceof JSONArray) {
      JSONArray jsonArray = (JSONArray) jsonElement;
      TemplateObjectArray objArray = new TemplateObjectArray();
      for (Object item : jsonArray) {
        objArray.add(this.parseTemplateElement(item));
      }
      return objArray;
    } else if (jsonElement instanceof JSONObject) {
      JSONObject jsonObject = (JSONObject) jsonElement;
      TemplateObject object = new TemplateObject();
      for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
        // Each child is parsed before put, so the object's expression flag sees the already-parsed
        // nested element.
        object.put(entry.getKey(), this.parseTemplateElement(entry.getValue()));
      }
      return object;
    } else {
      return jsonElement;
    }
  }

  Object parseExpression(String jsonString) {
    final ExpressionRegex ER = ExpressionRegex.getInstance();
    Matcher matcher = ER.regex.matcher(jsonString);

    if (matcher.find()) {
      // A match spanning the whole string becomes one expression node; the substring drops the
      // first two and the last character, e.g. a 10-character string passes characters 2 to 8.
      if (matcher.start() == 0 && matcher.end() == jsonString.length()) {
        // only match one node
        return ExpressionParser.parse(jsonString.substring(2, jsonString.length() - 1));
      } else {
        HybirdExpressionStringNode exp = new HybirdExpressionStringNode();
        // startIndex marks where the previous match ended; literal text between and after matches
        // becomes string sections, kept in order with the parsed expressions.
        int startIndex = 0;
        do {
          MatchResult mr = matcher.toMatchResult();
          int es = mr.start();
          int ee = mr.end();
          if (es > startIndex) {
            exp.appendStringSection(jsonString.substring(startIndex, es));
          }
          exp.appendExpresionNode(ExpressionParser.parse(jsonString.substring(es + 2, ee - 1)));
          startIndex = ee;
        } while (matcher.find());

        if (startIndex < jsonString.length()) {
          exp.appendStringSection(jsonString.substring(startIndex));
        }
        return exp;
      }
    }
    // A string with no match stays a plain literal.
    return jsonString;
  }
}
